/*
 * Sends a numeric metric to the SDK server.
 */
package games.my.mrgs;

import games.my.mrgs.internal.MRGSTransferManager;

/**
 * Numeric metrics sent to the SDK server.
 */
public final class MRGSMetrics {
    private MRGSMetrics() {
    }

    public static void addMetric(int metricId, int value, int level, int objectId) {
        // The four values go under fixed keys in one map sent as a "metrics" request.
        MRGSMap post = new MRGSMap();
        post.put("metricId", metricId);
        post.put("value", value);
        post.put("level", level);
        post.put("objectId", objectId);
        MRGSTransferManager.send(MRGSTransferManager.request("metrics", post));
    }
}

/*
 * trackEvent puts the event name and its parameter map into an MRGSMap under "name" and "params".
 * It then hands an "event" request built from that map to MRGSTransferManager.send.
 */
package games.my.mrgs.tracker;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.Map;

/**
 * Custom events sent to the SDK server.
 */
public final class MRGSTracker {
    private MRGSTracker() {
    }

    public static void trackEvent(String name, Map<String, String> params) {
        MRGSLog.d("MRGSTracker#trackEvent " + name);
        MRGSMap post = new MRGSMap();
        post.put("name", name);
        post.put("params", params);
        MRGSTransferManager.send(MRGSTransferManager.request("event", post));
    }
}

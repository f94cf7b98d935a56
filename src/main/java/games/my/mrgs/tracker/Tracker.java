/*
 * Each tracking call logs its key arguments at debug level, puts every argument under a fixed key
 * in a new MRGSMap, and passes a request built from that map to MRGSTransferManager.send. Revenue
 * reports use the request name "adRevenue" and ad events use "adEvent". The class has no field
 * besides its instance, so each call builds its own map.
 */
package games.my.mrgs.tracker;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.Map;

/**
 * Ad tracking: ad revenue and ad events go to the SDK server.
 */
public final class Tracker {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance
     * made here.
     */
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void trackAdRevenue(String adNetwork, String mediationNetwork, String currency, double revenue,
                               Map<String, String> payload) {
        MRGSLog.d("Tracker#trackAdRevenue " + adNetwork + " " + revenue);
        MRGSMap post = new MRGSMap();
        post.put("adNetwork", adNetwork);
        post.put("mediationNetwork", mediationNetwork);
        post.put("currency", currency);
        post.put("revenue", revenue);
        // The caller's payload map goes in whole as one value under "payload", next to the named
        // fields rather than merged into them.
        post.put("payload", payload);
        MRGSTransferManager.send(MRGSTransferManager.request("adRevenue", post));
    }

    public void trackAdEvent(String event, String adNetwork, String placement, String adType, double revenue,
                             Map<String, String> payload) {
        MRGSLog.d("Tracker#trackAdEvent " + event + " " + adNetwork + " " + revenue);
        MRGSMap post = new MRGSMap();
        post.put("event", event);
        post.put("adNetwork", adNetwork);
        post.put("placement", placement);
        post.put("adType", adType);
        post.put("revenue", revenue);
        post.put("payload", payload);
        MRGSTransferManager.send(MRGSTransferManager.request("adEvent", post));
    }
}

/*
 * Keeps purchase step lines in memory in one shared instance. The static log method prints each
 * line and appends it to the list. sendToServer posts the accumulated lines together with an error
 * text and then empties the list.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.billing.MRGSBillingProduct;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of the purchase steps; on an error it goes to the SDK server with the error.
 */
public final class MRGSPayLog {
    private static final MRGSPayLog INSTANCE = new MRGSPayLog();
    private final List<String> lines = new ArrayList<>();

    private MRGSPayLog() {
    }

    public static MRGSPayLog instance() {
        return INSTANCE;
    }

    /**
     * The line is "event: message [sku]", with the bracket part only when product is non-null.
     * Appending uses the same lock on the list that sendToServer takes.
     */
    public static void log(String event, String message, MRGSBillingProduct product) {
        String line = event + ": " + message + (product != null ? " [" + product.getSku() + "]" : "");
        MRGSLog.d("MRGSPayLog " + line);
        synchronized (INSTANCE.lines) {
            INSTANCE.lines.add(line);
        }
    }

    /**
     * Joins and clears under one lock, so a line logged meanwhile lands in either this post or the
     * next one. The network send happens after the lock is released.
     */
    public void sendToServer(String error) {
        MRGSMap post = new MRGSMap();
        post.put("error", error);
        synchronized (lines) {
            post.put("log", String.join("\n", lines));
            lines.clear();
        }
        MRGSTransferManager.send(MRGSTransferManager.request("payLog", post));
    }
}

// Stand-in for the FairBid mediation SDK's entry class: whether it was started (nothing starts it here) and its ads
// config.
package com.fyber;

public class FairBid {
    private static volatile boolean started;

    public static boolean assertStarted() {
        return started;
    }

    public static class AdsConfig {
        public final String appId;
        public final String store;

        public AdsConfig(String appId, String store) {
            this.appId = appId;
            this.store = store;
        }
    }
}

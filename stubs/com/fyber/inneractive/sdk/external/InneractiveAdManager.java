// Stand-in for the Fyber Marketplace SDK's manager: its version.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static final String VERSION = "8.3.0";

    public static String getVersion() {
        return VERSION;
    }
}

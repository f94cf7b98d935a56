// Stand-in for the InMobi SDK's entry class: its version.
package com.inmobi.sdk;

public class InMobiSdk {
    private static final String VERSION = "10.7.0";

    public static String getVersion() {
        return VERSION;
    }
}

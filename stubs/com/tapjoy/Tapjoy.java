// Stand-in for the Tapjoy SDK's entry class: its version.
package com.tapjoy;

public class Tapjoy {
    private static final String VERSION = "13.4.0";

    public static String getVersion() {
        return VERSION;
    }
}

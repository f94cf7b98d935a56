// Stand-in for the Ogury SDK's entry class: its version.
package com.ogury.sdk;

public class Ogury {
    private static final String VERSION = "6.0.0";

    public static String getSdkVersion() {
        return VERSION;
    }
}

// Stand-in for the Smaato SDK's entry class: its version.
package com.smaato.sdk.core;

public class SmaatoSdk {
    private static final String VERSION = "22.7.0";

    public static String getVersion() {
        return VERSION;
    }
}

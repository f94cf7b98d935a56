// Stand-in for the ironSource mediation SDK's utilities: its version.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    private static final String VERSION = "8.4.0";

    public static String getSDKVersion() {
        return VERSION;
    }
}

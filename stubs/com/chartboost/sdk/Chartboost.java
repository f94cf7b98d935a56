// Stand-in for the Chartboost SDK's entry class: its version and its mediation type.
package com.chartboost.sdk;

public class Chartboost {
    private static final String VERSION = "9.7.0";

    public static String getSDKVersion() {
        return VERSION;
    }

    public static class CBMediation {
    }
}

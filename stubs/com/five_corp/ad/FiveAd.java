// Stand-in for the Five SDK's entry class: its semantic version.
package com.five_corp.ad;

public class FiveAd {
    private static final String VERSION = "2.8.0";

    public static String getSdkSemanticVersion() {
        return VERSION;
    }
}

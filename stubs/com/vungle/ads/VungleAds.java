// Stand-in for the Vungle (Liftoff) SDK's entry class: its version.
package com.vungle.ads;

public class VungleAds {
    private static final String VERSION = "7.4.0";

    public static String getSdkVersion() {
        return VERSION;
    }
}

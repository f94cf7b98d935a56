// Stand-in for the Google Mobile Ads SDK's entry class: its version (VersionInfo, and the older text form).
package com.google.android.gms.ads;

public class MobileAds {
    private static final String VERSION = "23.6.0";

    public static VersionInfo getVersion() {
        String[] parts = VERSION.split("\\.");
        return new VersionInfo(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    public static String getVersionString() {
        return VERSION;
    }
}

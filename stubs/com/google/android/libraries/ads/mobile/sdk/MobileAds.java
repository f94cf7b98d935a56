// Stand-in for the Google Mobile Ads next-generation SDK's entry class: its version.
package com.google.android.libraries.ads.mobile.sdk;

import com.google.android.libraries.ads.mobile.sdk.common.VersionInfo;

public class MobileAds {
    private static final String VERSION = "0.14.0";

    public static VersionInfo getVersion() {
        String[] parts = VERSION.split("\\.");
        return new VersionInfo(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}

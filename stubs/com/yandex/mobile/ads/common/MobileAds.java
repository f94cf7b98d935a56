// Stand-in for the Yandex Mobile Ads SDK's entry class: its library version.
package com.yandex.mobile.ads.common;

public class MobileAds {
    private static String version = "7.8.0";

    /** Stand-in only: the version this stand-in reports (a test may set another). */
    public static void setVersion(String v) {
        version = v;
    }

    public static String getLibraryVersion() {
        return version;
    }
}

// Stand-in for the maio SDK's entry class: its version.
package jp.maio.sdk.android;

public class MaioAds {
    private static final String VERSION = "1.1.16";

    public static String getSdkVersion() {
        return VERSION;
    }
}

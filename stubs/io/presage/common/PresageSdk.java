// Stand-in for the Ogury (Presage) SDK before its rename: its ads SDK version.
package io.presage.common;

public class PresageSdk {
    private static final String VERSION = "5.6.0";

    public static String getAdsSdkVersion() {
        return VERSION;
    }
}

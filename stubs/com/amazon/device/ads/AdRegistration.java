// Stand-in for the Amazon Publisher Services SDK's registration class: its version text
// ("aps-android-<version>").
package com.amazon.device.ads;

public class AdRegistration {
    private static final String VERSION = "aps-android-9.10.0";

    public static String getVersion() {
        return VERSION;
    }
}

// Stand-in for the GDT (Tencent) ad SDK's status: its integration version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    private static final String VERSION = "4.600.1470";

    public static String getIntegrationSDKVersion() {
        return VERSION;
    }
}

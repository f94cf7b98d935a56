package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The SDK's version. The recovered files hold no version number, so this build carries its own;
 * its bytes also salt the SDK's stored-value encryption.
 */
public final class SdkVersionInfo {
    public static final String NAME = "1.0.0";
    public static final byte[] VERSION = NAME.getBytes();

    private SdkVersionInfo() {
    }
}

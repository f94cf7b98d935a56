package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Links the ad state tracker to the start that created it.
 */
public final class SdkStartTaskHolder {
    public final SdkStartTask manager;

    public SdkStartTaskHolder(SdkStartTask manager) {
        this.manager = manager;
    }
}

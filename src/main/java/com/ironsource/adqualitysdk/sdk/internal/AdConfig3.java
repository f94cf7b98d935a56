package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Links the ad state tracker to the start that created it.
 */
public final class AdConfig3 {
    public final SdkInitializer3 manager;

    public AdConfig3(SdkInitializer3 manager) {
        this.manager = manager;
    }
}

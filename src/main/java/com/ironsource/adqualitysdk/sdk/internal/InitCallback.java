package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Links the remote configuration to the start that created it (for the init listeners).
 */
public final class InitCallback {
    public final SdkStartTask manager;

    public InitCallback(SdkStartTask manager) {
        this.manager = manager;
    }
}

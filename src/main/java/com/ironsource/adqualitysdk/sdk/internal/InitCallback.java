package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Links the remote configuration to the start that created it (for the init listeners).
 */
public final class InitCallback {
    public final SdkInitializer3 manager;

    public InitCallback(SdkInitializer3 manager) {
        this.manager = manager;
    }
}

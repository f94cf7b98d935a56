package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Told when the event server refuses the app (403): the SDK shuts itself down.
 */
public final class ReadyCallback {
    public final SdkStartTask manager;

    public ReadyCallback(SdkStartTask manager) {
        this.manager = manager;
    }

    public final void onRefused() {
        manager.core.shutdownSdk(true);
    }
}

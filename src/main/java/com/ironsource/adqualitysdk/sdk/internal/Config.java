package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Links the event session to the start that created it: session events reach the ad
 * controller through it.
 */
public final class Config {
    public final SdkStartTask manager;

    public Config(SdkStartTask manager) {
        this.manager = manager;
    }

    public final void dispatch(String eventName, List clients) {
        AdQualityController controller = manager.core.sdkLifecycle;
        if (controller != null) {
            controller.dispatchEvent(eventName, clients);
        }
    }
}

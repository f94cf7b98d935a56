/*
 * Forwards display and close events to whatever ad listener the manager's core holds at that
 * moment, so a listener set or cleared later takes effect from the next event on.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

/**
 * The event bus's ad listener: passes displayed and closed ads on to the app's ad listener.
 */
public final class AdEventCallback implements ISAdQualityAdListener {
    public final SdkStartTask manager;

    public AdEventCallback(SdkStartTask manager) {
        this.manager = manager;
    }

    @Override
    public final void adDisplayed(String adNetwork, ISAdQualityAdType adType) {
        // Read once into a local, so the null check and the call use the same listener even if the
        // field changes in between.
        ISAdQualityAdListener listener = manager.core.adListener;
        if (listener != null) {
            listener.adDisplayed(adNetwork, adType);
        }
    }

    @Override
    public final void adClosed(String adNetwork, ISAdQualityAdType adType) {
        ISAdQualityAdListener listener = manager.core.adListener;
        if (listener != null) {
            listener.adClosed(adNetwork, adType);
        }
    }
}

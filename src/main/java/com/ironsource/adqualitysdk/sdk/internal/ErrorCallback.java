/*
 * Forwards the ad controller's init outcome to the init listeners held by the manager's core,
 * through LockState.notifyInitListeners. Success passes a null error and message; failure passes
 * both through unchanged.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

/**
 * The ad controller's init listener: passes the outcome on to the app's init listeners.
 */
public final class ErrorCallback implements ISAdQualityInitListener {
    public final SdkStartTask manager;

    public ErrorCallback(SdkStartTask manager) {
        this.manager = manager;
    }

    @Override
    public final void adQualitySdkInitSuccess() {
        LockState.notifyInitListeners(manager.core.initListeners, null, null);
    }

    @Override
    public final void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
        LockState.notifyInitListeners(manager.core.initListeners, error, message);
    }
}

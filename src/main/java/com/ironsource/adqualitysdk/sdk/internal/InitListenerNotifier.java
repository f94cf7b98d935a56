package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * Tells the app's init listeners how the start went: a failure with its error and message, or
 * success when there is no error.
 */
public final class InitListenerNotifier extends BaseRunnable {
    public final Set listeners;
    public final ISAdQualityInitError error;
    public final String message;

    public InitListenerNotifier(Set listeners, ISAdQualityInitError error, String message) {
        this.listeners = listeners;
        this.error = error;
        this.message = message;
    }

    @Override
    public final void execute2() {
        for (Object item : new ArrayList(listeners)) {
            ISAdQualityInitListener listener = (ISAdQualityInitListener) item;
            if (error == null) {
                listener.adQualitySdkInitSuccess();
            } else {
                listener.adQualitySdkInitFailed(error, message);
            }
        }
    }
}

/*
 * Registers the callback with the shared AppStateRegistry as soon as it is built. stop removes it
 * again and drops the reference.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * Keeps an {@link ActivityCallback} registered with the app state until stopped.
 */
public final class AdEventScheduler {
    public ActivityCallback callback;

    public AdEventScheduler(ActivityCallback callback) {
        this.callback = callback;
        AppStateRegistry.getInstance().addListener(callback);
    }

    public final void stop() {
        AppStateRegistry registry = AppStateRegistry.getInstance();
        // This is the same monitor that addListener and getListeners use, since they are
        // synchronized instance methods.
        synchronized (registry) {
            registry.listeners.remove(callback);
        }
        callback = null;
    }
}

/*
 * Calls onDispatch with the same event JSON on each listener, in list order. Every element must be
 * a ConsentCallback, or the cast throws and the remaining listeners are skipped.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

import org.json.JSONObject;

/**
 * Hands a dispatched event to the session's listeners.
 */
public final class DispatchTask extends BaseRunnable {
    public final List listeners;
    public final JSONObject data;

    public DispatchTask(List listeners, JSONObject data) {
        this.listeners = listeners;
        this.data = data;
    }

    @Override
    public final void execute2() {
        for (Object listener : listeners) {
            ((ConsentCallback) listener).onDispatch(data);
        }
    }
}

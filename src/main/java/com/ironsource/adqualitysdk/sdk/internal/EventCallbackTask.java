/*
 * Hands a key and value to an EventCallback when the task runs, which lets a result be delivered
 * on the thread that runs it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Hands the result of a tracking request to its callback.
 */
public final class EventCallbackTask extends BaseRunnable {
    public final EventCallback callback;
    public final String key;
    public final String value;

    public EventCallbackTask(EventCallback callback, String key, String value) {
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute2() {
        // A null callback makes the task do nothing.
        if (this.callback != null) {
            this.callback.onResult(this.key, this.value);
        }
    }
}

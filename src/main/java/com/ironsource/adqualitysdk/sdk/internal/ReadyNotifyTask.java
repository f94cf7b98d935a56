package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Tells a ready callback that the server refused the app.
 */
public final class ReadyNotifyTask extends BaseRunnable {
    public final ReadyCallback callback;

    public ReadyNotifyTask(ReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void execute2() {
        callback.onRefused();
    }
}

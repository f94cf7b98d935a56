package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The ad networks' queue is done: runs its end callback.
 */
public final class NotifyTask extends BaseRunnable {
    public final LoadCallback loadCallback;

    public NotifyTask(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void execute2() {
        loadCallback.run();
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Runs the start's follow-up when the controller had already started.
 */
public final class CallbackNotifyTask extends BaseRunnable {
    public final PostToMainTask postTask;

    public CallbackNotifyTask(PostToMainTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public final void execute2() {
        postTask.run();
    }
}

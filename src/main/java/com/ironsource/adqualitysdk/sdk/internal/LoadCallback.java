package com.ironsource.adqualitysdk.sdk.internal;

/**
 * End of the controller's start, after the ad networks' queue: tells the init listeners how the
 * start went, then runs the start's follow-up.
 */
public final class LoadCallback extends BaseRunnable {
    public final PostToMainTask postTask;

    public LoadCallback(PostToMainTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public final void execute2() {
        AdQualityController.notifyInitResult(postTask.startup.host.sdk.sdkLifecycle);
        postTask.run();
    }
}

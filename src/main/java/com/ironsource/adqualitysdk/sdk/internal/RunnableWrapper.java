package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Runs another task as a task of its own, for posting it to the main thread.
 */
public final class RunnableWrapper extends BaseRunnable {
    public final BaseRunnable task;

    public RunnableWrapper(BaseRunnable task) {
        this.task = task;
    }

    @Override
    public final void execute2() {
        task.run();
    }
}

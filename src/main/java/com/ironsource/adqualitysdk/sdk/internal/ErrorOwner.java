package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Reads a stored value on the storage thread and hands it to the session report of a start step.
 */
public final class ErrorOwner extends BaseRunnable {
    public final BackgroundStorage storage;
    public final String key;
    public final DeferredInitTask task;

    public ErrorOwner(BackgroundStorage storage, String key, DeferredInitTask task) {
        this.storage = storage;
        this.key = key;
        this.task = task;
    }

    @Override
    public final void execute2() {
        TaskRunner.runOrPostToBackground(new ErrorReportTask(this, this.storage.get(this.key)));
    }
}

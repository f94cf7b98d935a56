/*
 * Wraps a single storage.set(key, value) call as a task, so the write can be run on whichever
 * thread the task is scheduled on.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Stores one value, off the main thread.
 */
public final class ConfigUpdateTask extends BaseRunnable {
    public final BackgroundStorage storage;
    public final String key;
    public final String value;

    public ConfigUpdateTask(BackgroundStorage storage, String key, String value) {
        this.storage = storage;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void execute2() {
        storage.set(key, value);
    }
}

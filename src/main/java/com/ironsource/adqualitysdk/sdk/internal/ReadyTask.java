package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The class of the activity an activity tracker follows is loaded: the tracker is ready.
 */
public final class ReadyTask extends BaseRunnable {
    public final ClassLoadTask owner;

    public ReadyTask(ClassLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void execute2() {
        owner.context.ready = true;
    }
}

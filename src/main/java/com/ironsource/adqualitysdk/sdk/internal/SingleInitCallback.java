package com.ironsource.adqualitysdk.sdk.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs its task once, for whichever of the descriptors of one ad network loads first.
 */
public final class SingleInitCallback extends BaseRunnable {
    public final AtomicBoolean done;
    public final BaseRunnable task;

    public SingleInitCallback(AtomicBoolean done, BaseRunnable task) {
        this.done = done;
        this.task = task;
    }

    @Override
    public final void execute2() {
        if (done.compareAndSet(false, true)) {
            task.run();
        }
    }
}

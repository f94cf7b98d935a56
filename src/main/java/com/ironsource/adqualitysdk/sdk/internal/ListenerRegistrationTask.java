package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Runs a step each time the remote configuration has been applied, and now when it already is.
 */
public final class ListenerRegistrationTask extends BaseRunnable {
    public final AdTypeFilter registry;
    public final Flushable step;

    public ListenerRegistrationTask(AdTypeFilter registry, Flushable step) {
        this.registry = registry;
        this.step = step;
    }

    @Override
    public final void execute2() {
        boolean ready;
        synchronized (registry) {
            registry.queue.add(step);
            ready = registry.isReady();
        }
        if (ready) {
            step.execute();
        }
    }
}

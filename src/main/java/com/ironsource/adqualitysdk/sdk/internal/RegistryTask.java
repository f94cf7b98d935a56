package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Runs a step once, the next time the remote configuration has been applied.
 */
public final class RegistryTask extends BaseRunnable {
    public final AdTypeFilter registry;
    public final Flushable step;

    public RegistryTask(AdTypeFilter registry, Flushable step) {
        this.registry = registry;
        this.step = step;
    }

    @Override
    public final void execute2() {
        synchronized (registry) {
            registry.pendingRequests.add(step);
        }
    }
}

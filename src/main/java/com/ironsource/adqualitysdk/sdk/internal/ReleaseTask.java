package com.ironsource.adqualitysdk.sdk.internal;

/**
 * On release of the remote configuration, drops the steps that waited on it.
 */
public final class ReleaseTask extends BaseRunnable {
    public final AdTypeFilter registry;

    public ReleaseTask(AdTypeFilter registry) {
        this.registry = registry;
    }

    @Override
    public final void execute2() {
        synchronized (registry) {
            if (registry.queue != null) {
                registry.queue.clear();
            }
            if (registry.pendingRequests != null) {
                registry.pendingRequests.clear();
            }
        }
    }
}

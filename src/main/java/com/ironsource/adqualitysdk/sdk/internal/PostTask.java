package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The remote configuration has been applied: marks it ready and runs the steps waiting on it.
 */
public final class PostTask extends BaseRunnable {
    public final AdTypeFilter registry;

    public PostTask(AdTypeFilter registry) {
        this.registry = registry;
    }

    @Override
    public final void execute2() {
        ArrayList steps;
        synchronized (registry) {
            registry.ready = true;
            steps = new ArrayList(registry.queue);
            steps.addAll(registry.pendingRequests);
            registry.pendingRequests.clear();
        }
        for (Object step : steps) {
            ((Flushable) step).execute();
        }
    }
}

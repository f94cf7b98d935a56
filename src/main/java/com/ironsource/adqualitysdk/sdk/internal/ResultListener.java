/*
 * Forwards each root view the app adds or removes to every RootViewObserver in the registry,
 * calling track on add and untrack on remove. The registry's list is copied while holding its
 * lock, so the observers run outside the lock and may change the registry while they run.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import java.util.ArrayList;

/**
 * Hands the root views the {@link EventBus} sees to the listeners of a {@link ListenerRegistry}.
 */
public final class ResultListener implements RootViewListener {
    public final ListenerRegistry registry;

    public ResultListener(ListenerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onRootViewAdded(View view) {
        for (RootViewObserver listener : registered()) {
            listener.track(view);
        }
    }

    @Override
    public final void onRootViewRemoved(View view) {
        for (RootViewObserver listener : registered()) {
            listener.untrack(view);
        }
    }

    public final ArrayList<RootViewObserver> registered() {
        synchronized (registry) {
            return new ArrayList<>(registry.registered);
        }
    }
}

/*
 * Replays the root views that are already attached to a listener that was just registered, so it
 * also receives views added before it joined.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Looper;
import android.view.View;

/**
 * Hands a newly registered listener the root views already attached, on the main thread.
 */
public final class ActivityRegistrationTask extends BaseRunnable {
    public final ListenerRegistry registry;
    public final RootViewObserver listener;

    public ActivityRegistrationTask(ListenerRegistry registry, RootViewObserver listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void execute2() {
        // When run off the main thread, the task reposts itself to the main thread and returns, so
        // track is only ever called on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskRunner.postToMain(this);
            return;
        }
        synchronized (registry) {
            // A listener removed before the task ran gets no views. The lock is released before
            // tracking starts, so the track calls run without holding it.
            if (!registry.registered.contains(listener)) {
                return;
            }
        }
        for (View view : EventBus.getInstance().getRootViews()) {
            listener.track(view);
        }
    }
}

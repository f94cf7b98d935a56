/*
 * Keeps rootViews in step with which activity decor views are attached and passes attach and
 * detach events to the registered listeners. The first register call subscribes the bus to
 * AppStateRegistry and watches the current activity. After that, each resumed activity is watched
 * through onActivityResumed. The lists change only under the bus's lock, but listeners are called
 * on a copy outside it, so a listener that registers or unregisters during a callback does not
 * alter the loop in progress.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Follows the root views of the app's activity windows: it watches the window of each activity
 * resumed and tells the registered {@link RootViewListener}s when its root view is attached to
 * the window and when it is detached.
 */
public final class EventBus implements ActivityCallback, View.OnAttachStateChangeListener {
    public static final String TAG = StringFog.decrypt("", "");
    public static EventBus instance;
    public final ArrayList<RootViewListener> listeners = new ArrayList<>();
    public final ArrayList<View> rootViews = new ArrayList<>();
    /**
     * Weak keys let a decor view be dropped once nothing else holds it; the map only records that
     * the view already has this bus as its attach listener.
     */
    public final WeakHashMap<View, Boolean> watchedViews = new WeakHashMap<>();
    /**
     * Set by the first register call and never cleared, so the registry subscription happens once.
     */
    public boolean started;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public final void register(RootViewListener listener) {
        boolean start;
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            // Read and set in one locked step, so only one of several concurrent first calls
            // subscribes; the subscription itself runs outside the lock.
            start = !started;
            started = true;
        }
        if (start) {
            AppStateRegistry registry = AppStateRegistry.getInstance();
            registry.addListener(this);
            Activity activity = registry.getCurrentActivity();
            if (activity != null) {
                watch(activity);
            }
        }
    }

    /**
     * Removing the last listener leaves the bus subscribed and still tracking root views.
     */
    public final synchronized void unregister(RootViewListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a copy so callers can iterate while views attach or detach.
     */
    public final synchronized ArrayList<View> getRootViews() {
        return new ArrayList<>(rootViews);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        watch(activity);
    }

    public final void watch(Activity activity) {
        View root = activity.getWindow().getDecorView();
        synchronized (this) {
            // The view is marked under the lock before the listener is added, so an activity
            // resumed twice gives its decor view a single listener.
            if (watchedViews.containsKey(root)) {
                return;
            }
            watchedViews.put(root, Boolean.TRUE);
        }
        root.addOnAttachStateChangeListener(this);
        // A view that is already attached gets no attach callback for the past event, so it is
        // announced here directly.
        if (root.isAttachedToWindow()) {
            onViewAttachedToWindow(root);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        ArrayList<RootViewListener> current;
        synchronized (this) {
            if (rootViews.contains(view)) {
                return;
            }
            rootViews.add(view);
            current = new ArrayList<>(listeners);
        }
        for (RootViewListener listener : current) {
            // An exception from one listener is logged and does not stop the rest from being told.
            try {
                listener.onRootViewAdded(view);
            } catch (Throwable t) {
                ErrorReporter.logError(TAG, StringFog.decrypt("", ""), t, false);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ArrayList<RootViewListener> current;
        synchronized (this) {
            // Only a view that was announced as added is announced as removed.
            if (!rootViews.remove(view)) {
                return;
            }
            current = new ArrayList<>(listeners);
        }
        for (RootViewListener listener : current) {
            try {
                listener.onRootViewRemoved(view);
            } catch (Throwable t) {
                ErrorReporter.logError(TAG, StringFog.decrypt("", ""), t, false);
            }
        }
    }
}

/*
 * Lazily created process-wide registry of RootViewObserver instances. register adds the observer
 * under the instance lock, then posts a task that registers the shared ResultListener on EventBus
 * and an ActivityRegistrationTask for that observer. unregister removes the observer and, once the
 * list is empty, posts a task that takes the ResultListener off EventBus.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ListenerRegistry {

    public static ListenerRegistry instance;
    public final ArrayList listeners = new ArrayList();
    public final ArrayList<RootViewObserver> registered = new
            ArrayList();
    public final ResultListener resultListener;

    static {
        StringFog.decrypt("", "");
    }


    public ListenerRegistry() {

        resultListener = new ResultListener(this);
    }


    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized ListenerRegistry getInstance() {

        ListenerRegistry local = instance;

        if (local == null) {

            local = new ListenerRegistry();
            instance = local;
        }

        ListenerRegistry result = instance;
        return result;
    }


    public final void register(RootViewObserver listener) {

        synchronized (this) {
            registered.add(listener);
        }
        // The EventBus registration is posted on every register call, including when other
        // observers are already registered.
        EventBus eventBus = EventBus.getInstance();
        ResultListener callback = resultListener;
        TaskRunner.runOrPostToBackground(new EventBusRegisterTask(eventBus, callback));

        ActivityRegistrationTask task = new ActivityRegistrationTask(this, listener);
        TaskRunner.runOrPostToBackground(task);
    }


    public final synchronized void unregister(RootViewObserver listener) {

        // remove drops one matching entry, so an observer registered twice needs two unregisters
        // before the list empties.
        registered.remove(listener);

        if (registered.size() == 0) {

            EventBus eventBus = EventBus.getInstance();
            ResultListener callback = resultListener;
            TaskRunner.runOrPostToBackground(new EventBusUnregisterTask(eventBus, callback));
        }
    }
}

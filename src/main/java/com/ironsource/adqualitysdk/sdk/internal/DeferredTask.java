package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.Executors;

/**
 * Listener that unregisters itself and starts a new request task when notified.
 */
public final class DeferredTask implements ConnectionListener {

    // The task whose monitor this listener is registered with
    public final RequestTask owner;

    // The request handed to the new task
    public final EventLogger request;

    // The callback handed to the new task
    public final AdRequestTask callback;

    /**
     * Constructs a DeferredTask.
     *
     * @param owner     The RequestTask whose monitor holds this listener.
     * @param request   The request handed to the new task.
     * @param callback  The callback handed to the new task.
     */
    public DeferredTask(RequestTask owner, EventLogger request, AdRequestTask callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void execute3() {
        NetworkMonitor netMonitor = owner.monitor;

        synchronized (netMonitor.receiver) {
            netMonitor.receiver.listeners.remove(this);
        }

        NetworkMonitor parentMonitor = owner.monitor;
        EventLogger retryRequest = request;
        AdRequestTask resultCallback = callback;

        if (parentMonitor.started) {
            Logger.logError(
                    NetworkMonitor.logTag,
                    StringFog.decrypt("", ""));
            return;
        }

        final RequestTask worker = new RequestTask(parentMonitor, retryRequest, resultCallback);

        try {
            Executors.newSingleThreadExecutor().execute(worker);
        } catch (Throwable t) {
            ErrorReporter.logError(AppConstants.TAG, StringFog.decrypt("", ""), t, false);
        }
    }
}

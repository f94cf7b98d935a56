/*
 * Sends a request only when NetworkReceiver reports a connection. Otherwise it registers a
 * DeferredTask with the receiver's listeners so the request can run later. A response, or a null
 * result, reaches the EventLogger through a task on the main-side runner. An exception while
 * sending becomes an onFailure call with a null placement.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class RequestTask extends BaseRunnable {
    public final AdRequestTask request;
    public final NetworkMonitor monitor;
    public final EventLogger callback;

    public RequestTask(NetworkMonitor networkMonitor, EventLogger eventLogger, AdRequestTask adRequestTask) {
        this.monitor = networkMonitor;
        this.callback = eventLogger;
        this.request = adRequestTask;
    }

    @Override
    public final void execute2() {
        EventLogger eventLogger = this.callback;
        AdRequestTask adRequestTask = this.request;
        boolean z;
        NetworkMonitor networkMonitor = this.monitor;
        NetworkReceiver networkReceiver = networkMonitor.receiver;
        // Reads the flag under the receiver's lock, which is the same lock setConnected uses.
        synchronized (networkReceiver) {
            z = networkReceiver.connected;
        }
        if (z) {
            try {
                AdPlacement sendPost = HttpUtils.sendPost(adRequestTask.payload, adRequestTask.url, adRequestTask.options, adRequestTask.context, adRequestTask.encrypted);
                // A null result goes to PlacementLogTask instead of RequestDispatchTask, and the
                // body is logged only for a non-null response.
                if (sendPost == null) {
                    TaskRunner.runOrPostToMain(new PlacementLogTask(sendPost, eventLogger));
                } else {
                    String str = sendPost.body;
                    Logger.logDebug(StringFog.decrypt("", ""), StringFog.decrypt("", "") + str);
                    TaskRunner.runOrPostToMain(new RequestDispatchTask(sendPost, eventLogger));
                }
            } catch (Exception e) {
                // This failure callback runs on the current thread, unlike the posted success and
                // null-result paths.
                eventLogger.onFailure(null, StringFog.decrypt("", "") + e.getLocalizedMessage());
            }
        } else {
            waitForConnection(eventLogger, adRequestTask);
        }
    }

    /**
     * Adds the deferred task under the receiver's lock, which is the same lock notifyListeners
     * holds while copying the set.
     */
    public final void waitForConnection(EventLogger eventLogger, AdRequestTask adRequestTask) {
        NetworkReceiver networkReceiver = this.monitor.receiver;
        DeferredTask deferredTask = new DeferredTask(this, eventLogger, adRequestTask);
        synchronized (networkReceiver) {
            networkReceiver.listeners.add(deferredTask);
        }
    }
}

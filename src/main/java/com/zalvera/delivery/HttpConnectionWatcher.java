/*
 * Enforces a time limit on OkHttp calls and stops new ones when the app or an unmetered network is
 * gone. Callers register each call as it starts and unregister it when done. run polls the
 * registry on the main looper every second and cancels any call held longer than the CDN connect
 * timeout. start begins polling and, when metered connections are disallowed, subscribes a
 * receiver that keeps networkReachable current. stop unsubscribes, clears the registry and sets
 * isShutdown so the next poll does not reschedule.
 */
package com.zalvera.delivery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvera.nativeservices.core.CoreUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;

class HttpConnectionWatcher implements Runnable, IHttpConnectionController {
    private final long timeout;
    private final int pollingTimeoutMs = 1000;
    /**
     * Call to registration time in epoch milliseconds; concurrent so the main-thread poll can
     * iterate and remove while other threads register or unregister.
     */
    private final Map<Call, Long> connections = new ConcurrentHashMap<>();
    private final Handler handler;
    private volatile boolean isShutdown = false;
    private final ExecutorService discardExecutor;
    private final boolean checkApplicationActive;
    private final DeliverySystemBroadcastReceiver broadcastReceiver;
    /**
     * Starts true, so without a receiver the reachability check in registerConnection does not
     * fail.
     */
    private volatile boolean networkReachable = true;

    public HttpConnectionWatcher(DeliverySystemSettings deliverySystemSettings, ExecutorService discardExecutor) {
        this.timeout = deliverySystemSettings.getCdnConnectTimeoutMs();
        this.checkApplicationActive = deliverySystemSettings.downloadOnlyWhenActive();
        handler = new Handler(Looper.getMainLooper());
        this.discardExecutor = discardExecutor;

        // Subscribe on events from system only if application set preferred to do not use metered network
        broadcastReceiver = deliverySystemSettings.doNotUseMeteredConnections()
                ? new DeliverySystemBroadcastReceiver(true) {
                    @Override
                    void onNetworkReachabilityChange(boolean reachable) {
                        // Only records the flag; registerConnection reads it for the next call.
                        networkReachable = reachable;
                    }
                }
        : null;
    }

    public void start(final Context context) {
        handler.postDelayed(this, pollingTimeoutMs);

        // Track network reachability when metered connections are not allowed
        if (broadcastReceiver != null) {

            // Subscribes on the main looper and seeds networkReachable from the receiver's current
            // state instead of waiting for a change.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    broadcastReceiver.subscribe(context);
                    networkReachable = broadcastReceiver.isNetworkReachable();
                }
            });
        }
    }

    public void stop(final Context context) {
        if (broadcastReceiver != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    broadcastReceiver.unsubscribe(context);
                }
            });
        }
        // Registered calls are forgotten, not cancelled; the pending poll sees isShutdown and
        // stops rescheduling itself.
        connections.clear();
        isShutdown = true;
    }

    @Override
    public void run() {
        if (isShutdown) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Map.Entry<Call, Long>> callIterator = connections.entrySet().iterator();
        while (callIterator.hasNext()) {
            Map.Entry<Call, Long> next = callIterator.next();
            // With a 10000 ms timeout, a call registered at t=0 is cancelled at the first poll
            // after t=10000, up to one polling interval late.
            if (currentTimeMillis - next.getValue() > timeout) {
                // Cancel timed out connection in background
                final Call connection = next.getKey();
                // Cancellation is run on the discard executor instead of the main looper thread.
                discardExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        connection.cancel();
                    }
                });
                // Removed at once so the same call is not cancelled again on the next poll.
                callIterator.remove();
            }
        }

        handler.postDelayed(this, pollingTimeoutMs);
    }

    @Override
    public void registerConnection(Call restCall) throws DeliveryInterruptedException, IOException {
        if (restCall == null) {
            return;
        }

        // Recorded before the checks so the timeout counts from now; a failed check cancels and
        // removes the call before throwing.
        connections.put(restCall, System.currentTimeMillis());

        // Check if Unity is active
        if (checkApplicationActive && !CoreUtils.isUnityActive()) {
            restCall.cancel();
            connections.remove(restCall);
            throw new DeliveryInterruptedException();
        }

        // Check if network is still reachable
        if (!networkReachable) {
            restCall.cancel();
            connections.remove(restCall);
            throw new IOException("Unlimited network became unreachable");
        }
    }

    @Override
    public void unregisterConnection(Call restCall) {
        if (restCall == null) {
            return;
        }
        connections.remove(restCall);
    }
}

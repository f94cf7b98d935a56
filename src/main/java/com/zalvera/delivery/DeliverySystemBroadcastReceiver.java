/*
 * Subclasses get a callback only when reachability flips. subscribe stores the current state
 * before it registers for connectivity broadcasts, and each broadcast is compared with the stored
 * state; isNetworkReachable asks the system directly.
 */
package com.zalvera.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * Follows connectivity broadcasts while subscribed and reports when the network becomes reachable
 * or unreachable; with unmeteredOnly only unmetered Wi-Fi and Ethernet count.
 */
abstract class DeliverySystemBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "DeliverySystemReceiver";
    private final boolean unmeteredOnly;
    private Context context;
    /**
     * Null until subscribe runs; after that it holds the last state reported or seen at subscribe.
     */
    private Boolean lastReachable;

    DeliverySystemBroadcastReceiver(boolean unmeteredOnly) {
        this.unmeteredOnly = unmeteredOnly;
    }

    abstract void onNetworkReachabilityChange(boolean reachable);

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean reachable = DeliverySystemHelper.getNetworkReachability(context, unmeteredOnly);
        // Repeated broadcasts for one state are dropped, e.g. subscribing while reachable and then
        // getting a reachable broadcast calls nothing.
        if (lastReachable == null || lastReachable != reachable) {
            lastReachable = reachable;
            onNetworkReachabilityChange(reachable);
        }
    }

    void subscribe(Context context) {
        // The application context is stored, not the caller's, so the receiver holds no activity.
        this.context = context.getApplicationContext();
        lastReachable = DeliverySystemHelper.getNetworkReachability(this.context, unmeteredOnly);
        this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void unsubscribe(Context context) {
        try {
            context.getApplicationContext().unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Receiver was not subscribed");
        }
    }

    boolean isNetworkReachable() {
        // False before the first subscribe, when no context is stored.
        return context != null && DeliverySystemHelper.getNetworkReachability(context, unmeteredOnly);
    }
}

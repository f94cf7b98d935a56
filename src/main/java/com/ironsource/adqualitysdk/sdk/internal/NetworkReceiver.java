/*
 * Listens for a connectivity broadcast and keeps a connected flag plus a set of listeners waiting
 * for connectivity. The constructor registers the receiver with the application context, so
 * creating one starts delivery. Each broadcast is handed to a background NetworkChangeTask. The
 * flag is written through setConnected and read through isConnected, both under the instance lock.
 * notifyListeners runs the listeners from a snapshot.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashSet;

public final class NetworkReceiver extends BroadcastReceiver {
    /**
     * Guarded by the instance lock; RequestTask adds DeferredTask entries here while there is no
     * connection.
     */
    public final HashSet<ConnectionListener> listeners;
    public final Context appContext;
    public static final String logTag = StringFog.decrypt("", "");
    /**
     * Starts false, and is read and written only under the instance lock.
     */
    public boolean connected = false;

    public NetworkReceiver(Context context) {
        // Using the application context ties the registration to the process rather than to any
        // activity's lifetime.
        this.appContext = context.getApplicationContext();
        this.listeners = new HashSet<>();
        Logger.logDebug(logTag, StringFog.decrypt("", ""));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringFog.decrypt("", ""));
        this.appContext.registerReceiver(this, intentFilter);
    }

    public static void setConnected(NetworkReceiver networkReceiver, boolean z) {
        synchronized (networkReceiver) {
            networkReceiver.connected = z;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread by default, so the work is moved to the background.
        TaskRunner.postToBackground(new NetworkChangeTask(this, intent, context));
    }

    public final void notifyListeners() {
        HashSet<ConnectionListener> hashSet;
        synchronized (this) {
            // The set is copied under the lock and the listeners run outside it, so a listener can
            // change the set without a ConcurrentModificationException. Nothing is removed here,
            // so each listener runs on every call.
            hashSet = new HashSet<>(this.listeners);
        }
        for (ConnectionListener connectionListener : hashSet) {
            connectionListener.execute3();
        }
    }

    public static boolean hasActiveNetwork(NetworkReceiver networkReceiver, Context context) {
        networkReceiver.getClass();
        // A null context yields no network info and therefore returns false.
        NetworkInfo activeNetworkInfo = context != null ? ((ConnectivityManager) context.getSystemService(StringFog.decrypt("", ""))).getActiveNetworkInfo() : null;
        // Returns true only when an active network exists and reports itself connected; in that
        // case the network's type name is logged.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        String str = logTag;
        Logger.logDebugAlways(str, StringFog.decrypt("", "") + activeNetworkInfo.getTypeName() + StringFog.decrypt("", ""));
        return true;
    }

    public final synchronized boolean isConnected() {
        return this.connected;
    }
}

/*
 * Keeps a process-wide network type string current for the session info. register() computes the
 * type once at once and then adds a receiver for connectivity broadcasts, and every broadcast
 * recomputes it. All of these paths write through updateNetworkType(), and getNetworkType() only
 * reads the shared static field, so callers on any thread see the latest value.
 */
package com.zalvera.nativeservices.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered at run time when the native services start: follows connectivity changes so that
 * the session info can tell the current network type ("none", "wifi", "mobile", "ethernet" or
 * "other").
 */
public final class NativeServicesRuntimeReceiver extends BroadcastReceiver {
    /**
     * Volatile because the receiver writes it on the main thread while readers may sit on other
     * threads; stays "none" until register() runs.
     */
    private static volatile String networkType = "none";

    public static void register(Context context) {
        // The application context keeps the receiver registered past any single activity; each
        // call adds one more receiver.
        Context appContext = context.getApplicationContext();
        // Reads the state at once so the value is right before the first broadcast arrives.
        updateNetworkType(appContext);
        appContext.registerReceiver(new NativeServicesRuntimeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static String getNetworkType() {
        return networkType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        updateNetworkType(context);
    }

    private static void updateNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager, no active network, or one not yet connected all give "none".
        if (info == null || !info.isConnected()) {
            networkType = "none";
            return;
        }
        // Maps the legacy network type constant to a label; for example TYPE_WIFI gives "wifi".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                networkType = "wifi";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                networkType = "mobile";
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                networkType = "ethernet";
                break;
            // Any other type, such as a VPN or Bluetooth link, is reported as "other".
            default:
                networkType = "other";
        }
    }
}

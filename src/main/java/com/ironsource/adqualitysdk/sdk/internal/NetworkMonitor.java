/*
 * Holds a NetworkReceiver built from the application context, which registers for connectivity
 * broadcasts as soon as it is constructed, plus a started flag that begins false.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class NetworkMonitor {
    public final NetworkReceiver receiver;
    public boolean started;
    public static final String logTag = StringFog.decrypt("", "");

    public NetworkMonitor(Context context) {
        this.started = false;
        this.receiver = new NetworkReceiver(context.getApplicationContext());
    }
}

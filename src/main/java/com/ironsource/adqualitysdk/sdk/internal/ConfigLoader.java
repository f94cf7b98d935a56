package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

/**
 * Marks the SDK's configuration as loaded for the app from the start until shutdown resets it.
 * (The recovered files show only these two calls on it.)
 */
public final class ConfigLoader {
    private static ConfigLoader instance;

    public final Context context;
    public boolean loaded;

    private ConfigLoader(Context context) {
        this.context = context;
    }

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context.getApplicationContext());
        }
        return instance;
    }

    public final synchronized void load() {
        loaded = true;
    }

    public final synchronized void reset() {
        loaded = false;
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

/**
 * The app's state as the SDK sees it (foreground, current activity) and the
 * {@link ActivityCallback}s told of its activities. The one instance is an {@link ActivityTracker}.
 */
public abstract class AppStateRegistry {
    private static AppStateRegistry instance;

    public final ArrayList listeners = new ArrayList();
    public boolean initialized;

    public static synchronized AppStateRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public final synchronized ArrayList getListeners() {
        return new ArrayList(listeners);
    }

    public final synchronized void addListener(ActivityCallback listener) {
        listeners.add(listener);
    }

    public abstract boolean isInForeground();

    public abstract void initialize(Application application, Activity activity);

    public abstract Activity getCurrentActivity();
}

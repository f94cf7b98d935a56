package com.zalvera.nativeservices.core;

import android.app.Application;

/**
 * Runs once when the application process starts, before any activity is created.
 */
public interface ApplicationInitListener {
    void onInitialized(Application application);
}

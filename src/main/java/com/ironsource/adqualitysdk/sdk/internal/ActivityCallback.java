package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told of the app's activities as {@link AppStateRegistry} sees them; each call does nothing
 * unless the listener takes it up.
 */
public interface ActivityCallback {

    default void onActivityPreCreated(Activity activity) {
    }

    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    default void onActivityPreDestroyed(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }

    default void onFirstActivityStarted(Activity activity) {
    }

    default void onLastActivityStopped(Activity activity) {
    }
}

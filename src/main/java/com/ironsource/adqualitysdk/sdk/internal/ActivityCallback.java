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
        onActivityReady(activity);
    }

    default void onLastActivityStopped(Activity activity) {
        onActivityLoaded(activity);
    }

    /** The activity tracker's name for {@link #onFirstActivityStarted}: the app came to the foreground. */
    default void onActivityReady(Activity activity) {
    }

    /** The activity tracker's name for {@link #onLastActivityStopped}: the app left the foreground. */
    default void onActivityLoaded(Activity activity) {
    }
}

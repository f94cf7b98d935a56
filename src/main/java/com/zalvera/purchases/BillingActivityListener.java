package com.zalvera.purchases;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity-lifecycle callbacks that tell when the application comes back to the foreground: the
 * first activity started after the last started one has stopped.
 */
abstract class BillingActivityListener implements Application.ActivityLifecycleCallbacks {
    private int mStartedActivities;
    private boolean mInBackground;

    public abstract void onApplicationStarted();

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
        if (mInBackground) {
            mInBackground = false;
            onApplicationStarted();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Activities started before the listener was registered are not counted, so the count
        // stays at zero when they stop.
        if (mStartedActivities > 0)
            mStartedActivities--;
        if (mStartedActivities == 0)
            mInBackground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

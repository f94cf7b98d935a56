package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * The app came to the foreground with the tracked activity: its next resume starts a new tracking.
 */
public final class ActivityInitTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;

    public ActivityInitTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        if (ActivityLifecycleTracker.matchesActivity(tracker, activity)) {
            tracker.trackingEnabled = false;
        }
    }
}

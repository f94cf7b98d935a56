package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * The tracked activity is on screen again: it waits for its resume ({@link ActivityResumeTask}).
 */
public final class ActivityStartedTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;

    public ActivityStartedTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        if (ActivityLifecycleTracker.matchesActivity(tracker, activity)) {
            tracker.ready = true;
        }
    }
}

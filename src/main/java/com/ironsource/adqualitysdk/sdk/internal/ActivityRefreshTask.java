package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * The app left the foreground with the tracked activity: the tracking so far is reported, as
 * {@link ActivityDestroyedTask} reports it when the activity is destroyed.
 */
public final class ActivityRefreshTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;

    public ActivityRefreshTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        new ActivityDestroyedTask(tracker, activity).execute2();
    }
}

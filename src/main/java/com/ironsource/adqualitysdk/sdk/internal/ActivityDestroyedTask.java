package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * The tracked activity is gone: the tracker reports the end of its tracking, as a view tracker
 * does for a view that left its window.
 */
public final class ActivityDestroyedTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;

    public ActivityDestroyedTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        if (ActivityLifecycleTracker.matchesActivity(tracker, activity) && tracker.trackingEnabled
                && tracker.getState(activity) != null) {
            tracker.reportTracking(activity);
        }
    }
}

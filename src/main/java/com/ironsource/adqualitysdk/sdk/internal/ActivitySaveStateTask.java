package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * The tracked activity saves its state: the state keeps the tag that the activity is tracked under.
 */
public final class ActivitySaveStateTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;
    public final Bundle outState;

    public ActivitySaveStateTask(ActivityLifecycleTracker tracker, Activity activity, Bundle outState) {
        this.tracker = tracker;
        this.activity = activity;
        this.outState = outState;
    }

    @Override
    public final void execute2() {
        if (ActivityLifecycleTracker.matchesActivity(tracker, activity) && tracker.trackingEnabled) {
            outState.putString(ActivityLifecycleTracker.ACTIVITY_KEY, Integer.toHexString(activity.hashCode()));
        }
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * The tracked activity is off screen: when it is resumed again it is tracked again, as tracked before.
 */
public final class ActivityStoppedTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;

    public ActivityStoppedTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        if (ActivityLifecycleTracker.matchesActivity(tracker, activity)) {
            tracker.attached = true;
        }
    }
}

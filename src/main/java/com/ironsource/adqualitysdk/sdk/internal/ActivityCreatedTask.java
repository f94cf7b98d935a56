package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * A new instance of the tracked activity: it is tracked again when it is resumed.
 */
public final class ActivityCreatedTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;
    public final Bundle savedInstanceState;

    public ActivityCreatedTask(ActivityLifecycleTracker tracker, Activity activity, Bundle savedInstanceState) {
        this.tracker = tracker;
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final void execute2() {
        if (ActivityLifecycleTracker.matchesActivity(tracker, activity)) {
            tracker.attached = true;
        }
    }
}

/*
 * Clears the tracker's trackingPaused flag when a pause arrives for the tracker's own activity;
 * matchesActivity filters out pauses from every other activity.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * The tracked activity left the screen.
 */
public final class ActivityPausedTask extends BaseRunnable {
    public final ActivityLifecycleTracker tracker;
    public final Activity activity;

    public ActivityPausedTask(ActivityLifecycleTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        if (ActivityLifecycleTracker.matchesActivity(tracker, activity)) {
            tracker.trackingPaused = false;
        }
    }
}

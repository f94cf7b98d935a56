/*
 * Runs the resume-time check for one activity against its lifecycle tracker. When the tracker
 * still matches this activity, the task clears readiness, marks tracking paused, and, unless the
 * activity is finishing, asks the tracker to track its view under an id built from the activity's
 * hash code. The first such run turns tracking on and sends an empty report. Later runs send a
 * report flagged as already tracked, but only while the tracker is attached. Each matching run
 * ends by clearing the attached flag.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityResumeTask extends BaseRunnable {

    public final ActivityLifecycleTracker activityMonitor;
    public final Activity activity;

    public ActivityResumeTask(ActivityLifecycleTracker monitor, Activity activity) {
        this.activityMonitor = monitor;
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        // When the tracker does not match this activity, nothing runs and none of the tracker's
        // flags change.
        if(ActivityLifecycleTracker.matchesActivity(this.activityMonitor, this.activity)) {
            this.activityMonitor.ready = false;
            this.activityMonitor.trackingPaused = true;
            // Tracking goes ahead when it was never enabled, or when it was enabled and the
            // tracker is attached; a finishing activity is skipped in both cases.
            if((!this.activityMonitor.trackingEnabled || this.activityMonitor.attached) && !this.activity.isFinishing()) {
                // Hex form of the hash code, e.g. a hashCode of 255 gives "ff".
                String activityId = Integer.toHexString(this.activity.hashCode());
                if(!this.activityMonitor.trackingEnabled) {
                    this.activityMonitor.trackingEnabled = true;
                    this.activityMonitor.trackViewWithTag(new JSONObject(), this.activity, activityId);
                } else {
                    // Activity was tracked before; flag the report accordingly
                    JSONObject report = new JSONObject();
                    try {
                        report.put(ReportKeys.KEY_ALREADY_TRACKED, true);
                    } catch (JSONException e) {
                        // If the put fails, the error is logged and the report is still sent
                        // below, just without the flag.
                        Logger.logError(ActivityLifecycleTracker.TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
                    }
                    this.activityMonitor.trackViewWithTag(report, this.activity, activityId);
                }
            }

            // Reset on every matching run, so the already-tracked branch can only run again after
            // attached is set anew.
            this.activityMonitor.attached = false;
        }
    }
}

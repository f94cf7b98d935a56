/*
 * Receives activity pause and resume callbacks and hands each one to TaskRunner as a background
 * task: a pause creates an ActivityStartTask and a resume creates an ActivityStopTask. Each task
 * gets this listener so it can reach the shared RequestSession. buildActivityInfo packages the
 * activity's class name into the JSON those tasks send.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityListener implements ActivityCallback {

    public final RequestSession mRequestSession;


    public ActivityListener(RequestSession activity) {

        mRequestSession = activity;
    }


    @Override
    public final void onActivityPaused(Activity activity) {

        ActivityStartTask task = new ActivityStartTask(this, activity);
        TaskRunner.runOrPostToBackground(task);
    }


    @Override
    public final void onActivityResumed(Activity activity) {

        ActivityStopTask task = new ActivityStopTask(this, activity);
        TaskRunner.runOrPostToBackground(task);
    }


    /**
     * Returns a one-entry object that maps a fixed key to the activity's fully qualified class
     * name, so an activity of class com.example.MainActivity yields that string as the value. The
     * listener argument is not read. If put throws, the error is logged and the empty object is
     * returned.
     */
    public static JSONObject buildActivityInfo(ActivityListener action, Activity activity) {

        String JsonKey = StringFog.decrypt("", "");
        JSONObject result = new JSONObject();

        try {
            Class<?> clazz = activity.getClass();
            result.put(JsonKey, clazz.getName());
        } catch (JSONException exception) {
            Logger.logError(StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""));
        }

        return result;
    }
}

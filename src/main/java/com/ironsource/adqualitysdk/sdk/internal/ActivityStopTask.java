/*
 * Background task created by ActivityListener.onActivityResumed that mirrors ActivityStartTask
 * with its own fixed event names. It queues a SingleItemSendTask built from the session's Config,
 * then sends the activity's class-name JSON through the listener's RequestSession. The fields are
 * fixed at construction and read in execute2.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class ActivityStopTask extends BaseRunnable {

    public final ActivityListener listener;
    public final Activity activity;


    public ActivityStopTask(ActivityListener activityListener, Activity activity) {

        listener = activityListener;
        this.activity = activity;
    }


    @Override
    public final void execute2() {

        Config config = listener.mRequestSession.config;
        String eventName = StringFog.decrypt("", "");
        TaskRunner.runOrPostToBackground(new SingleItemSendTask(config, eventName));
        String eventName2 = StringFog.decrypt("", "");
        JSONObject activityInfo = ActivityListener.buildActivityInfo(listener, activity);
        listener.mRequestSession.send(eventName2, activityInfo);
    }
}

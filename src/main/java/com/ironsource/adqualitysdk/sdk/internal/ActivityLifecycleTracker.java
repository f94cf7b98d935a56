/*
 * Turns each activity lifecycle callback into a task object that holds this tracker, the activity
 * and any bundle, and hands that task to TaskRunner. Created, resumed, save-state, stopped and
 * destroyed tasks go to the main thread. They use runOrPostToMain when config.async is set and are
 * always posted with postToMain otherwise. Started, paused, ready and loaded tasks are always
 * posted to the background. The constructor parses the JSON into one PlacementConfig and then
 * schedules a class-loading task. As a view tracker, it supplies an activity's content view and
 * gathers WebViews from the activity, filtered by that config.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ActivityLifecycleTracker extends AbstractViewTracker implements ActivityCallback {

    public static final String DEFAULT_NAME = StringFog.decrypt("", "");
    public static final String ACTIVITY_KEY = StringFog.decrypt("", "");

    /**
     * When this is null, matchesActivity returns false for every activity.
     */
    public Class targetActivityClass;
    public PlacementConfig config;
    public Tracker tracker;
    public boolean trackingEnabled = false;
    public boolean trackingPaused = false;
    public boolean ready = false;
    public boolean attached = false;

    public ActivityLifecycleTracker(JSONObject config, TrackerContext request) {
        super(request);

        // The inherited options field and config hold the same PlacementConfig instance, so code
        // that reads either one sees the same parsed values.
        PlacementConfig trackerOptions = new PlacementConfig(config);
        this.options = trackerOptions;
        this.config = trackerOptions;

        // The task is scheduled only after options and config are assigned, so the tracker it
        // receives already holds its parsed config.
        TaskRunner.runOrPostToBackground(new ClassLoadTask(this));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BaseRunnable task = new ActivityCreatedTask(this, activity, savedInstanceState);

        // config.async defaults to false, so unless the JSON enables it, this callback's work is
        // always deferred with a post and never runs inside the callback itself.
        if (config.async) {
            TaskRunner.runOrPostToMain(task);
        } else {
            TaskRunner.postToMain(task);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        BaseRunnable task = new ActivityStartedTask(this, activity);

        TaskRunner.postToBackground(task);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        BaseRunnable task = new ActivityResumeTask(this, activity);

        if (config.async) {
            TaskRunner.runOrPostToMain(task);
        } else {
            TaskRunner.postToMain(task);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        BaseRunnable task = new ActivityPausedTask(this, activity);

        TaskRunner.postToBackground(task);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BaseRunnable task = new ActivitySaveStateTask(this, activity, outState);

        if (config.async) {
            TaskRunner.runOrPostToMain(task);
        } else {
            TaskRunner.postToMain(task);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        BaseRunnable task = new ActivityStoppedTask(this, activity);

        if (config.async) {
            TaskRunner.runOrPostToMain(task);
        } else {
            TaskRunner.postToMain(task);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        BaseRunnable task = new ActivityDestroyedTask(this, activity);

        if (config.async) {
            TaskRunner.runOrPostToMain(task);
        } else {
            TaskRunner.postToMain(task);
        }
    }


    @Override
    public final View findViewFor(Object handler) {
        Activity activity = (Activity) handler;

        // The handler must be an Activity, or the cast throws ClassCastException.
        // android.R.id.content is the platform id of the activity's content root.
        return activity.findViewById(android.R.id.content);
    }

    @Override
    public final void collectViews(Object handler, ArrayList views) {
        final Activity activity = (Activity) handler;
        // Only WebView instances are collected, and they are appended to the caller's list. The
        // timeout is -1 when the config JSON had no value for it.
        ViewUtils.collectFromActivity(activity, WebView.class, config.timeoutSeconds, config.sourceUrl, false, false, null, config.excludedTypes, views);
    }

    @Override
    public final EventHandler createOptions() {
        // The tracker itself serves as the EventHandler, so event handling reaches the lifecycle
        // methods above.
        return this;
    }

    @Override
    public final WebViewTracker createState() {
        return new DefaultMetricsCollector();
    }

    @Override
    public final void onActivityReady(Activity activity) {
        BaseRunnable task = new ActivityInitTask(this, activity);

        TaskRunner.postToBackground(task);
    }

    @Override
    public final void onActivityLoaded(Activity activity) {
        BaseRunnable task = new ActivityRefreshTask(this, activity);

        TaskRunner.postToBackground(task);
    }

    /**
     * With debugEnabled, only the exact class matches, and otherwise subclasses match too. For
     * example, with a target of BaseActivity and an activity of class MainActivity extends
     * BaseActivity, the result is false in debug mode and true otherwise.
     */
    public static boolean matchesActivity(ActivityLifecycleTracker tracker, Activity activity) {
        Class activityClass = activity.getClass();
        boolean matchesFilter;
        if (tracker.targetActivityClass != null) {
            if (tracker.config.debugEnabled) {
                matchesFilter = tracker.targetActivityClass.equals(activityClass);
            } else {
                matchesFilter = tracker.targetActivityClass.isAssignableFrom(activityClass);
            }
        } else {
            matchesFilter = false;
        }
        return matchesFilter;
    }
}

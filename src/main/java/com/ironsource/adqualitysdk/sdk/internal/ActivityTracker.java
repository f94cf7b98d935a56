/*
 * Tracks activity lifecycle by registering as the Application's lifecycle callbacks, keeping a
 * weak reference to the current activity and a weak set of started activities, and forwarding each
 * callback to the ActivityCallback listeners inherited from AppStateRegistry. initialize must run
 * first, because it is what registers this object with the Application. From the started set it
 * derives foreground state and fires onFirstActivityStarted and onLastActivityStopped, using the
 * inherited initialized flag to skip that pair across a configuration change. Each time the
 * current activity is assigned, an ActivityUpdateTask is posted to the background.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ActivityTracker extends AppStateRegistry implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by the first initialize call; once it is non-null, later initialize calls do nothing.
     */
    public WeakReference applicationRef;
    /**
     * Held weakly so a tracked activity can still be garbage collected, after which
     * getCurrentActivity yields null.
     */
    public WeakReference currentActivityRef;
    /**
     * Used as a set of activities that are started but not yet stopped, with every value TRUE;
     * weak keys drop an activity that is collected. Accessed under the lock on this.
     */
    public final WeakHashMap startedActivities = new WeakHashMap<>();

    @Override
    public final void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        try {
            // Locks the ListenerRegistry class monitor rather than this, so that notifyAll can
            // wake any thread waiting on that monitor once the first activity is known.
            synchronized (ListenerRegistry.class) {
                if (currentActivityRef == null) {
                    currentActivityRef = new WeakReference<>(activity);
                    TaskRunner.postToBackground(new ActivityUpdateTask(activity));
                    ListenerRegistry.class.notifyAll();
                }
            }

            for (ActivityCallback listener : (ArrayList<ActivityCallback>) getListeners()) {
                listener.onActivityCreated(activity, savedInstanceState);
            }
        } catch (Exception e) {
            // Exceptions, including those thrown by listeners, are logged here instead of
            // propagating into the platform's lifecycle dispatch.
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        try {
            ArrayList listeners;
            // Copies the listeners under the lock and iterates the copy outside it, so a listener
            // can register or unregister during a callback without a
            // ConcurrentModificationException, and no lock is held while listeners run.
            synchronized (this) {
                listeners = new ArrayList<>(super.listeners);
            }
            for (ActivityCallback listener : (ArrayList<ActivityCallback>) listeners) {
                listener.onActivityDestroyed(activity);
            }
        } catch (Exception e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        try {
            ArrayList listeners;
            synchronized (this) {
                listeners = new ArrayList<>(super.listeners);
            }
            for (ActivityCallback listener : (ArrayList<ActivityCallback>) listeners) {
                listener.onActivityPaused(activity);
            }
        } catch (Exception e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        try {
            // Overwritten on every resume, so the current activity is the most recently resumed
            // one; the created and started callbacks only fill an empty slot.
            currentActivityRef = new WeakReference<>(activity);
            TaskRunner.postToBackground(new ActivityUpdateTask(activity));

            ArrayList listeners;
            synchronized (this) {
                listeners = new ArrayList<>(super.listeners);
            }
            for (ActivityCallback listener : (ArrayList<ActivityCallback>) listeners) {
                listener.onActivityResumed(activity);
            }
        } catch (Exception e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        try {
            ArrayList listeners;
            synchronized (this) {
                listeners = new ArrayList<>(super.listeners);
            }
            for (ActivityCallback listener : (ArrayList<ActivityCallback>) listeners) {
                listener.onActivitySaveInstanceState(activity, outState);
            }
        } catch (Exception e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        try {
            // Fills only an empty slot, so an activity that starts before any resume still becomes
            // current.
            if (currentActivityRef == null) {
                currentActivityRef = new WeakReference<>(activity);
                TaskRunner.postToBackground(new ActivityUpdateTask(activity));
            }

            synchronized (this) {
                startedActivities.put(activity, Boolean.TRUE);
            }

            for (ActivityCallback listener : (ArrayList<ActivityCallback>) getListeners()) {
                listener.onActivityStarted(activity);
            }

            // Activities whose local class name equals the fixed StringFog name still enter the
            // started set, but they never trigger the first-started event.
            if (!activity.getLocalClassName().equals(StringFog.decrypt("", ""))) {
                synchronized (this) {
                    // Fires only on entry to the foreground. Starting A with an empty set gives
                    // size 1 and fires; starting B while A is still started gives size 2 and does
                    // not fire. It is also skipped while initialized is true, which happens right
                    // after a configuration-change stop.
                    if (startedActivities.size() == 1 && !initialized) {
                        onFirstActivityStarted(activity);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        try {
            // Listeners run before the activity leaves the started set, so isInForeground still
            // returns true inside their onActivityStopped.
            for (ActivityCallback listener : (ArrayList<ActivityCallback>) getListeners()) {
                listener.onActivityStopped(activity);
            }

            // For a rotation this is true, which suppresses the last-stopped event here and the
            // first-started event when the recreated activity starts; the next ordinary stop sets
            // it back to false.
            initialized = activity.isChangingConfigurations();
            // Stays -1 when the activity was not tracked or has the excluded class name, so those
            // stops never fire the last-stopped event.
            int count = -1;
            synchronized (this) {
                if (startedActivities.containsKey(activity)) {
                    startedActivities.remove(activity);
                    if (!activity.getLocalClassName().equals(StringFog.decrypt("", ""))) {
                        count = startedActivities.size();
                    }
                }
            }
            // Fires when the last tracked activity leaves, e.g. stopping A while only A is started
            // leaves size 0.
            if (count > -1 && count == 0 && !initialized) {
                onLastActivityStopped(activity);
            }
        } catch (Exception e) {
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false);
        }
    }

    /**
     * True while at least one started activity is still tracked.
     */
    @Override
    public final synchronized boolean isInForeground() { return startedActivities.size() > 0; }

    /**
     * Called from onActivityStarted while that method holds the lock on this.
     */
    public final void onFirstActivityStarted(Activity activity) {
        ArrayList listeners;
        synchronized (this) {
            listeners = new ArrayList<>(super.listeners);
        }
        for (ActivityCallback listener : (ArrayList<ActivityCallback>) listeners) {
            listener.onFirstActivityStarted(activity);
        }
    }

    public final void onLastActivityStopped(Activity activity) {
        ArrayList listeners;
        synchronized (this) {
            listeners = new ArrayList<>(super.listeners);
        }
        for (ActivityCallback listener : (ArrayList<ActivityCallback>) listeners) {
            listener.onLastActivityStopped(activity);
        }
    }

    @Override
    public final void initialize(Application application, Activity activity) {
        synchronized (this) {
            if (applicationRef == null) {
                applicationRef = new WeakReference<>(application);
                // An activity that is already showing at setup is seeded as current and started,
                // since the tracker missed its earlier lifecycle callbacks.
                if (activity != null) {
                    currentActivityRef = new WeakReference<>(activity);
                    TaskRunner.postToBackground(new ActivityUpdateTask(activity));
                    synchronized (this) {
                        startedActivities.put(activity, Boolean.TRUE);
                    }
                }
                application.registerActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public final Activity getCurrentActivity() {
        // Reads the field once so the null check and get() use the same reference; returns null
        // when nothing is set or the activity has been collected.
        Reference reference = currentActivityRef;
        return reference != null ? (Activity) reference.get() : null;
    }
}

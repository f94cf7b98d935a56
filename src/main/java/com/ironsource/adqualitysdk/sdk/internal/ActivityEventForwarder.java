/*
 * Passes activity lifecycle callbacks on to an AdSession as named events. Each callback except
 * pre-create and pre-destroy first calls AdSession.isActivityAllowed with the session and the
 * activity list given at construction, and drops the event when the answer is no. An allowed event
 * gets its name from StringFog.decrypt and its arguments as a list. dispatchEvent then hands both
 * to the session at once and also schedules a DeferredCallbackTask through TaskRunner.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.os.Bundle;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ActivityEventForwarder implements ActivityCallback {

    // Fields
    public final AdSession trackingContext;
    /**
     * A raw list handed in by the creator and passed unchanged to every isActivityAllowed check;
     * this class never modifies it.
     */
    public final ArrayList activities;

    // Constructor
    public ActivityEventForwarder(AdSession session, ArrayList da) {
        super();
        this.trackingContext = session;
        this.activities = da;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // An activity the session does not allow is skipped silently, with no event and no
        // deferred task.
        if (!AdSession.isActivityAllowed(this.trackingContext, activity, this.activities)) {
        } else {
            String key = StringFog.decrypt("", "");
            // Arrays.asList accepts a null element, so an activity created without saved state
            // still has its event passed on with a null bundle.
            List<Object> args = Arrays.asList(new Object[]{activity, bundle});
            this.dispatchEvent(key, args);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (!AdSession.isActivityAllowed(this.trackingContext, activity, this.activities)) {
        } else {
            String key = StringFog.decrypt("", "");
            List<Object> args = Collections.singletonList((Object) activity);
            this.dispatchEvent(key, args);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (!AdSession.isActivityAllowed(this.trackingContext, activity, this.activities)) {
        } else {
            String key = StringFog.decrypt("", "");
            List<Object> args = Collections.singletonList((Object) activity);
            this.dispatchEvent(key, args);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (!AdSession.isActivityAllowed(this.trackingContext, activity, this.activities)) {
        } else {
            String key = StringFog.decrypt("", "");
            List<Object> args = Collections.singletonList((Object) activity);
            this.dispatchEvent(key, args);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (!AdSession.isActivityAllowed(this.trackingContext, activity, this.activities)) {
        } else {
            String key = StringFog.decrypt("", "");
            List<Object> args = Arrays.asList(new Object[]{activity, bundle});
            this.dispatchEvent(key, args);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!AdSession.isActivityAllowed(this.trackingContext, activity, this.activities)) {
        } else {
            String key = StringFog.decrypt("", "");
            List<Object> args = Collections.singletonList((Object) activity);
            this.dispatchEvent(key, args);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (!AdSession.isActivityAllowed(this.trackingContext, activity, this.activities)) {
        } else {
            String key = StringFog.decrypt("", "");
            List<Object> args = Collections.singletonList((Object) activity);
            this.dispatchEvent(key, args);
        }
    }

    @Override
    public final void onActivityPreDestroyed(Activity activity) {
        // There is no allow check here: pre-destroy and pre-create events reach the session for
        // every activity.
        String key = StringFog.decrypt("", "");
        List<Object> args = Collections.singletonList((Object) activity);
        this.dispatchEvent(key, args);
    }

    @Override
    public final void onActivityPreCreated(Activity activity) {
        String key = StringFog.decrypt("", "");
        List<Object> args = Collections.singletonList((Object) activity);
        this.dispatchEvent(key, args);
    }

    public final void dispatchEvent(String method, List args) {
        // MessageFormatter builds a message from the event name, and that message, not the bare
        // name, is what goes to processAdRequest.
        String msg = MessageFormatter.format("", "", new StringBuilder(), method);
        AdSession.processAdRequest(this.trackingContext, msg, true, false, (List<Object>) args);
        Object task = new DeferredCallbackTask(this, method, args);
        // The task is created only after the immediate processAdRequest call, so the session
        // receives the event before the deferred task runs or is posted.
        TaskRunner.runOrPostToBackground((BaseRunnable) task);
    }
}

/*
 * Reacts to activity resume and pause events by checking the activity against the owning
 * AdSession's filter. When the activity passes, it builds a message, hands the activity to the
 * session's ad request processing and queues an AdActivityTask on a background thread. Both
 * callbacks follow the same steps.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;

public final class ActivityLifecycleHandler implements ActivityCallback {
    public final AdSession owner;
    public final java.util.ArrayList filter;

    public ActivityLifecycleHandler(AdSession owner, java.util.ArrayList filter) {
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        String prefix = StringFog.decrypt("", "");
        // Activities rejected by the filter are ignored, and nothing is formatted or posted for
        // them.
        if (AdSession.isActivityAllowed(this.owner, activity, this.filter)) {
            String message = MessageFormatter.format("", "", new StringBuilder(), prefix);
            // The activity is passed as a one-element list, and the same message then goes to the
            // background task.
            AdSession.processAdRequest(this.owner, message, true, false, Collections.singletonList(activity));
            TaskRunner.runOrPostToBackground(new AdActivityTask(this, message, activity));
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String prefix = StringFog.decrypt("", "");
        if (AdSession.isActivityAllowed(this.owner, activity, this.filter)) {
            String message = MessageFormatter.format("", "", new StringBuilder(), prefix);
            AdSession.processAdRequest(this.owner, message, true, false, Collections.singletonList(activity));
            TaskRunner.runOrPostToBackground(new AdActivityTask(this, message, activity));
        }
    }
}

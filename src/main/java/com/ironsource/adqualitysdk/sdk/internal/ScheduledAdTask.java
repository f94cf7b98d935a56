package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One tick of a session's {@link Watcher}: hands the activity in front, when the session watches
 * its class, to the session's script handlers.
 */
public final class ScheduledAdTask extends BaseRunnable {
    public final AdSession session;
    public final ArrayList activities;

    public ScheduledAdTask(AdSession session, ArrayList activities) {
        this.session = session;
        this.activities = activities;
    }

    @Override
    public final void execute2() {
        Activity activity = AppStateRegistry.getInstance().getCurrentActivity();
        if (activity == null || !AdSession.isActivityAllowed(session, activity, activities)) {
            return;
        }
        String event = MessageFormatter.format("", "", new StringBuilder(), StringFog.decrypt("", ""));
        AdSession.processAdRequest(session, event, true, false, Collections.singletonList(activity));
        TaskRunner.runOrPostToBackground(new ConfigTask(session, event, Collections.singletonList(activity)));
    }
}

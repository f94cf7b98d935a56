package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Looks for the ad views a {@link ViewTracker} tracks under a view that was laid out or attached.
 */
public final class ViewTrackTask extends BaseRunnable {
    public final ViewTracker tracker;
    public final Activity activity;
    public final View view;

    public ViewTrackTask(ViewTracker tracker, Activity activity, View view) {
        this.tracker = tracker;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void execute2() {
        ArrayList views = new ArrayList();
        if (tracker.targetClass.isInstance(view)) {
            views.add(view);
        }
        ViewUtils.collectMatchingViews(view, tracker.targetClass, null, false, tracker.config.searchDeep, null, null, views);
        ViewTracker.scanViews(tracker, views);
    }
}

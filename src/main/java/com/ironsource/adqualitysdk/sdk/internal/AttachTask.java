package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Attaches a tracker to the WebViews it found, on the main thread, and reports the view.
 */
public final class AttachTask extends BaseRunnable {
    public final AbstractViewTracker tracker;
    public final Object view;
    public final ArrayList<WebView> views;
    public final JSONObject event;

    public AttachTask(AbstractViewTracker tracker, Object view, ArrayList<WebView> views, JSONObject event) {
        this.tracker = tracker;
        this.view = view;
        this.views = views;
        this.event = event;
    }

    @Override
    public final void execute2() {
        tracker.attachViews(view, views);
        AbstractViewTracker.callSuperReportView(tracker, event, views.get(0), view);
    }
}

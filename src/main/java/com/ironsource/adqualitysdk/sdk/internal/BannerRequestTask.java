package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Starts a session's activity tracker (ads shown in activities of the app), with the session's
 * event handlers, and registers it for the app's activity callbacks.
 */
public final class BannerRequestTask extends BaseRunnable {
    public final ReportParams params;
    public final JSONObject config;
    public final TrackerContext context;
    public final EventHandler handler;
    public final Tracker tracker;

    public BannerRequestTask(ReportParams params, JSONObject config, TrackerContext context, EventHandler handler, Tracker tracker) {
        this.params = params;
        this.config = config;
        this.context = context;
        this.handler = handler;
        this.tracker = tracker;
    }

    @Override
    public final void execute2() {
        ActivityLifecycleTracker activityTracker = new ActivityLifecycleTracker(config, context);
        activityTracker.delegate = handler;
        activityTracker.tracker = tracker;
        AppStateRegistry registry = AppStateRegistry.getInstance();
        synchronized (registry) {
            registry.listeners.add(activityTracker);
        }
        params.add(activityTracker);
    }
}

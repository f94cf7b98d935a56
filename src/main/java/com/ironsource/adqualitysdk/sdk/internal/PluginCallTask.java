package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Starts a session's view tracker (ad views in the app's windows), with the session's event handlers.
 */
public final class PluginCallTask extends BaseRunnable {
    public final ReportParams params;
    public final JSONObject config;
    public final TrackerContext context;
    public final EventHandler handler;

    public PluginCallTask(ReportParams params, JSONObject config, TrackerContext context, EventHandler handler) {
        this.params = params;
        this.config = config;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void execute2() {
        ViewTracker viewTracker = new ViewTracker(config, context);
        viewTracker.delegate = handler;
        params.add(viewTracker);
    }
}

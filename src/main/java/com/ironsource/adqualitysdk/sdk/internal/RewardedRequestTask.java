package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Starts a session's child-view tracker (ad views inside a container of the app), with the
 * session's event handlers; the tracker registers itself for the app's root views.
 */
public final class RewardedRequestTask extends BaseRunnable {
    public final ReportParams params;
    public final JSONObject config;
    public final EventHandler handler;

    public RewardedRequestTask(ReportParams params, JSONObject config, EventHandler handler) {
        this.params = params;
        this.config = config;
        this.handler = handler;
    }

    @Override
    public final void execute2() {
        ChildViewTracker childTracker = new ChildViewTracker(config);
        childTracker.delegate = handler;
        params.add(childTracker);
    }
}

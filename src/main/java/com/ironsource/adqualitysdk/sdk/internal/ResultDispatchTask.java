package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Hands an event that {@link PostEventTask} prepared to its listener.
 */
public final class ResultDispatchTask extends BaseRunnable {
    public final PostEventTask task;
    public final JSONObject event;

    public ResultDispatchTask(PostEventTask task, JSONObject event) {
        this.task = task;
        this.event = event;
    }

    @Override
    public final void execute2() {
        this.task.listener.onResult(this.event);
    }
}

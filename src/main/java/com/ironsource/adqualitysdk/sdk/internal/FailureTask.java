/*
 * Logs the failure message under RequestSession's tag, then reports false to the callback of the
 * handler's owner.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Tells a batch's callback that it was not delivered.
 */
public final class FailureTask extends BaseRunnable {
    public final ApiResponseHandler handler;
    public final AdPlacement response;
    public final String message;

    public FailureTask(ApiResponseHandler handler, AdPlacement response, String message) {
        this.handler = handler;
        this.response = response;
        this.message = message;
    }

    @Override
    public final void execute2() {
        Logger.logDebugAlways(RequestSession.LOG_TAG, this.message);
        // Reaches the callback through handler.owner, so both must be set when the task runs.
        this.handler.owner.callback.onResult(false);
    }
}

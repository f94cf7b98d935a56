/*
 * When run, calls onResult(true) on the callback reached through the handler's owner, telling it
 * the batch went through.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Tells a batch's callback that the server took it.
 */
public final class ResponseSuccessTask extends BaseRunnable {
    public final ApiResponseHandler handler;
    public final AdPlacement response;

    public ResponseSuccessTask(ApiResponseHandler handler, AdPlacement response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void execute2() {
        this.handler.owner.callback.onResult(true);
    }
}

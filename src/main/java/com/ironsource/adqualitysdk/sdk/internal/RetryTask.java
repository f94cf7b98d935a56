/*
 * Asks the handler's remote config to load again with the handler's context and request queue,
 * passing false as the third argument.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Requests the remote configuration again.
 */
public final class RetryTask extends BaseRunnable {
    public final ResponseHandler handler;

    public RetryTask(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute2() {
        handler.remoteConfig.load(handler.context, handler.requestQueue, false);
    }
}

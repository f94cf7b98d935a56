/*
 * When run, passes the one stored server answer to its EventLogger's onResponse and does nothing
 * else.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Hands a server's answer to the request's logger.
 */
public final class RequestDispatchTask extends BaseRunnable {
    public final AdPlacement response;
    public final EventLogger logger;

    public RequestDispatchTask(AdPlacement response, EventLogger logger) {
        this.response = response;
        this.logger = logger;
    }

    @Override
    public final void execute2() {
        this.logger.onResponse(this.response);
    }
}

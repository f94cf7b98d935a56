package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Restarts a session's request timer each time the remote configuration is applied.
 */
public final class FilterCallback implements Flushable {
    public final RequestSession session;

    public FilterCallback(RequestSession session) {
        this.session = session;
    }

    @Override
    public final void execute() {
        this.session.restart();
    }
}

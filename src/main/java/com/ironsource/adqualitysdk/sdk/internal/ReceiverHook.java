package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Restarts a session's request timer when the device is back online, so that what it holds is sent.
 */
public final class ReceiverHook implements ConnectionListener {
    public final RequestSession session;

    public ReceiverHook(RequestSession session) {
        this.session = session;
    }

    @Override
    public final void execute3() {
        this.session.restart();
    }
}

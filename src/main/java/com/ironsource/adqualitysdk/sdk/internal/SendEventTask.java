package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Stops the sessions of an ad network that a rule of the remote configuration has switched off.
 */
public final class SendEventTask extends BaseRunnable {
    public final SessionManager connector;

    public SendEventTask(SessionManager connector) {
        this.connector = connector;
    }

    @Override
    public final void execute2() {
        connector.release();
    }
}

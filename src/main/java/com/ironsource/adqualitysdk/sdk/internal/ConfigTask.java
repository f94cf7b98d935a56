package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Runs a session's script handlers of an event that take it off the main thread.
 */
public final class ConfigTask extends BaseRunnable {
    public final AdSession session;
    public final String eventName;
    public final List args;

    public ConfigTask(AdSession session, String eventName, List args) {
        this.session = session;
        this.eventName = eventName;
        this.args = args;
    }

    @Override
    public final void execute2() {
        AdSession.processAdRequest(session, eventName, false, false, args);
    }
}

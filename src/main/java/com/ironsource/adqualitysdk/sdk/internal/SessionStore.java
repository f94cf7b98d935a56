package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Where a {@link SessionFlusher} sends its report: the session config whose ad states lead to the event session.
 */
public final class SessionStore {
    public final SessionConfig config;

    public SessionStore(SessionConfig config) {
        this.config = config;
    }
}

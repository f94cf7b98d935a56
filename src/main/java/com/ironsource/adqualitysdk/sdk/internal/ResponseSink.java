package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The ad session that a script call came from, handed to the handlers it reaches.
 */
public final class ResponseSink {
    public final AdSession session;

    public ResponseSink(AdSession session) {
        this.session = session;
    }
}

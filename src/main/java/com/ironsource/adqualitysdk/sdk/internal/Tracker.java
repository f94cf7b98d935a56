package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The session an activity tracker was started for.
 */
public final class Tracker {
    public final AdSession session;

    public Tracker(AdSession session) {
        this.session = session;
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The session script function a tracker calls on what it tracks, with its session.
 */
public final class TrackerContext {
    public final AdSession session;
    public final ScriptFunction node;
    public final String name;

    public TrackerContext(AdSession session, ScriptFunction node, String name) {
        this.session = session;
        this.node = node;
        this.name = name;
    }
}

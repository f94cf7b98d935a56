package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A tracking request held back until the remote configuration is ready.
 */
public final class PendingEvent {
    public final EventDispatcher dispatcher;
    public final TrackingUrlBuilder event;
    public final EventCallback callback;

    public PendingEvent(EventDispatcher dispatcher, TrackingUrlBuilder event, EventCallback callback) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.callback = callback;
    }
}

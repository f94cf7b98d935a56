package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * Sends the tracking requests held back by an {@link EventDispatcher} once the remote configuration is applied.
 */
public final class SdkListener implements Flushable {
    public final EventDispatcher dispatcher;

    public SdkListener(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute() {
        ArrayList pending;
        synchronized (this.dispatcher) {
            pending = new ArrayList(this.dispatcher.pendingEvents);
            this.dispatcher.pendingEvents.clear();
        }
        for (Object item : pending) {
            PendingEvent event = (PendingEvent) item;
            this.dispatcher.sendEvent(event.event, event.callback);
        }
    }
}

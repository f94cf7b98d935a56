package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Sends one event of a script session through the event reporter's request session.
 */
public final class EventPostTask extends BaseRunnable {
    public final EventReporter reporter;
    public final String eventName;
    public final JSONObject data;

    public EventPostTask(EventReporter reporter, String eventName, JSONObject data) {
        this.reporter = reporter;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public final void execute2() {
        reporter.dispatcher.send(eventName, data);
    }
}

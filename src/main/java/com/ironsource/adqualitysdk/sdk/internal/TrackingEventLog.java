/*
 * Builds a log buffer that starts with exactly one TrackingEvent. The event text comes from the
 * event name and message, and its extra field is built from the name and suffix values set up by
 * the LogBuffer constructor.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TrackingEventLog extends LogBuffer {

    public TrackingEventLog(String eventName, String message, String tracker, int level) {
        super(eventName, message);
        String str = MessageFormatter.format("", "", new StringBuilder().append(eventName), message);
        // The name and suffix fields are read after super(...) has run, so they hold whatever
        // LogBuffer's constructor assigned from eventName and message.
        String formatted = MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(this.name).append(StringFog.decrypt("", "")).append(this.suffix));
        TrackingEvent event = new TrackingEvent(str, tracker, formatted, level, null);
        this.items.add(event);
    }
}

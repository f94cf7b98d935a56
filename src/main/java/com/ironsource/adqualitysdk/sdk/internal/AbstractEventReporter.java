/*
 * Decorates outgoing events before passing them on. Each report method fills in missing name and
 * timestamp fields on the given JSON object and writes a debug log line with the payload. It then
 * forwards that same object to the delegate when one is set, or to the built-in default sender
 * otherwise. Subclasses only supply the event name through getEventName. The caller's JSON object
 * is changed in place, so the added fields are visible to the caller after the call returns.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractEventReporter implements EventHandler {

    public static final String TAG = StringFog.decrypt("", "");

    /**
     * Read on every report call, so assigning it later sends all later events to the new handler;
     * while it is null, events go to defaultSender.
     */
    public EventHandler delegate;
    public final DefaultEventSender defaultSender = new DefaultEventSender();

    @Override
    public final void reportEvent(JSONObject eventSpec, View view, Object context) {
        // Common fields are added before logging so the logged payload is exactly the object the
        // handler receives.
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportEvent(event, view, context);
    }

    /**
     * Unlike the other report methods, reportClick and reportView are not final; an override
     * replaces this whole body, so it gets no name, timestamp or routing unless it calls
     * addCommonFields and forwards the event itself.
     */
    @Override
    public void reportClick(JSONObject eventSpec, View view, Object context) {
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportClick(event, view, context);
    }

    @Override
    public void reportView(JSONObject eventSpec, View view, Object context) {
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportView(event, view, context);
    }

    @Override
    public final void reportEventWithFormat(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportEventWithFormat(event, view, callback, context);
    }

    @Override
    public final void reportAdEvent(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportAdEvent(event, view, callback, context);
    }

    @Override
    public final void reportEventSimple(JSONObject eventSpec, View view, Object context) {
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportEventSimple(event, view, context);
    }

    @Override
    public final void reportEventDefault(JSONObject eventSpec, View view, Object context) {
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportEventDefault(event, view, context);
    }

    @Override
    public final void reportEventWithAction(JSONObject eventSpec, View view, BridgeEventHandler eventHandler, Object context) {
        JSONObject event = addCommonFields(eventSpec, context);
        logWithPayload(StringFog.decrypt("", ""), event);
        EventHandler handler = (delegate == null) ? defaultSender : delegate;
        handler.reportEventWithAction(event, view, eventHandler, context);
    }

    /**
     * Prefixes the message with the concrete subclass name; ignoreLevel is false, so per Logger
     * this prints only while debug mode is on.
     */
    public final void logWithPayload(String message, JSONObject event) {
        Logger.logDebugWithPayload(TAG, TAG, MessageFormatter.format("", "", new StringBuilder().append(getClass().getName()), message), event, false);
    }

    /**
     * An existing name or timestamp is never overwritten, so a caller can preset either; the
     * timestamp is epoch milliseconds. On JSONException the error is logged and the possibly
     * half-filled object is still returned. A null eventSpec throws NullPointerException at has,
     * which is not caught.
     */
    public final JSONObject addCommonFields(JSONObject eventSpec, Object context) {
        try {
            if (!eventSpec.has(EventKeys.NAME)) {
                eventSpec.put(EventKeys.NAME, getEventName(context));
            }
            if (!eventSpec.has(EventKeys.TIMESTAMP)) {
                eventSpec.put(EventKeys.TIMESTAMP, Calendar.getInstance().getTimeInMillis());
            }
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
        }
        return eventSpec;
    }

    /**
     * Called only when the event has no name yet, with the same context object that was passed to
     * the report method.
     */
    public abstract String getEventName(Object context);

}

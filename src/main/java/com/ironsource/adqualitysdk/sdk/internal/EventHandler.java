/*
 * Declares the eight calls a tracker uses to report events. Each takes the event's JSON spec, the
 * view and a context object, and some also take a bridge callback or event handler.
 * GestureCallback implements them by forwarding to typed callbacks.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import org.json.JSONObject;

/**
 * Receives the events a tracker reports about the views it follows.
 */
public interface EventHandler {
    void reportEvent(JSONObject eventSpec, View view, Object context);

    void reportClick(JSONObject eventSpec, View view, Object context);

    void reportView(JSONObject eventSpec, View view, Object context);

    /**
     * This form and reportAdEvent also carry a BridgeCallback with the event.
     */
    void reportEventWithFormat(JSONObject eventSpec, View view, BridgeCallback callback, Object context);

    void reportAdEvent(JSONObject eventSpec, View view, BridgeCallback callback, Object context);

    void reportEventSimple(JSONObject eventSpec, View view, Object context);

    void reportEventDefault(JSONObject eventSpec, View view, Object context);

    void reportEventWithAction(JSONObject eventSpec, View view, BridgeEventHandler eventHandler, Object context);
}

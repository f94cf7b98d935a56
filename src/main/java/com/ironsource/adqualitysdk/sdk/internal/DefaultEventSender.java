/*
 * Implements every EventHandler report method with an empty body. A tracker can hold it in place
 * of a real handler and call any report without a null check, and nothing is sent.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import org.json.JSONObject;

/**
 * The handler of a tracker that was given none: its events go nowhere.
 */
public final class DefaultEventSender implements EventHandler {
    @Override
    public final void reportEvent(JSONObject eventSpec, View view, Object context) {
    }

    @Override
    public final void reportClick(JSONObject eventSpec, View view, Object context) {
    }

    @Override
    public final void reportView(JSONObject eventSpec, View view, Object context) {
    }

    /**
     * The callback-taking variants ignore their callback too, so it is never invoked through this
     * handler.
     */
    @Override
    public final void reportEventWithFormat(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
    }

    @Override
    public final void reportAdEvent(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
    }

    @Override
    public final void reportEventSimple(JSONObject eventSpec, View view, Object context) {
    }

    @Override
    public final void reportEventDefault(JSONObject eventSpec, View view, Object context) {
    }

    @Override
    public final void reportEventWithAction(JSONObject eventSpec, View view, BridgeEventHandler eventHandler, Object context) {
    }
}

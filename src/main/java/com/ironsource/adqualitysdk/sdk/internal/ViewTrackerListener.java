/*
 * Adapts a ViewTracker to EventHandler. Each of the eight callbacks passes its arguments unchanged
 * to the tracker method of the same name, so the event spec, view and context reach the tracker as
 * the caller gave them.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

import org.json.JSONObject;

/**
 * Hands the events of the WebViews a {@link ViewTracker} found on to the tracker.
 */
public final class ViewTrackerListener implements EventHandler {
    /**
     * The single tracker every callback goes to. No call checks it for null.
     */
    public final ViewTracker tracker;

    public ViewTrackerListener(ViewTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Nothing here catches exceptions, so a failure inside the tracker reaches whoever raised the
     * event.
     */
    @Override
    public final void reportEvent(JSONObject eventSpec, View view, Object context) {
        tracker.reportEvent(eventSpec, view, context);
    }

    @Override
    public final void reportClick(JSONObject eventSpec, View view, Object context) {
        tracker.reportClick(eventSpec, view, context);
    }

    @Override
    public final void reportView(JSONObject eventSpec, View view, Object context) {
        tracker.reportView(eventSpec, view, context);
    }

    /**
     * The overloads that take a BridgeCallback or a BridgeEventHandler pass it through as well;
     * nothing in this class calls it.
     */
    @Override
    public final void reportEventWithFormat(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        tracker.reportEventWithFormat(eventSpec, view, callback, context);
    }

    @Override
    public final void reportAdEvent(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        tracker.reportAdEvent(eventSpec, view, callback, context);
    }

    @Override
    public final void reportEventSimple(JSONObject eventSpec, View view, Object context) {
        tracker.reportEventSimple(eventSpec, view, context);
    }

    @Override
    public final void reportEventDefault(JSONObject eventSpec, View view, Object context) {
        tracker.reportEventDefault(eventSpec, view, context);
    }

    @Override
    public final void reportEventWithAction(JSONObject eventSpec, View view, BridgeEventHandler eventHandler, Object context) {
        tracker.reportEventWithAction(eventSpec, view, eventHandler, context);
    }
}

/*
 * Turns EventHandler's generic report calls into typed callbacks. Each report method is final and
 * forwards to one abstract on* method, so a subclass implements only the on* methods. Most routes
 * keep their meaning, but reportEvent goes to onImpression, reportView to onTouch,
 * reportEventSimple to onSwipe and reportEventDefault to onLongClick.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

/**
 * A tracker's event handler that takes the events of ad views shown in activities.
 */
public abstract class GestureCallback implements EventHandler {
    public abstract void onImpression(JSONObject adData, View entity, Activity activity);

    public abstract void onTouch(JSONObject adData, View entity, Activity activity);

    public abstract void onSwipe(JSONObject adData, View entity, Activity activity);

    public abstract void onLongClick(JSONObject adData, View entity, Activity activity);

    public abstract void onClick(JSONObject adData, View entity, Activity activity);

    public abstract void onDrag(JSONObject adData, View entity, BridgeCallback context, Activity activity);

    public abstract void onFling(JSONObject adData, View entity, BridgeCallback context, Activity activity);

    public abstract void onPress(JSONObject adData, View entity, BridgeCallback context, Object activity);

    public abstract void onTap(JSONObject adData, View entity, BridgeCallback context, Object activity);

    public abstract void onHover(JSONObject adData, View entity, BridgeEventHandler session, Object activity);

    public abstract void onGesture(JSONObject adData, View entity, BridgeEventHandler session, Activity activity);

    /**
     * The cast throws ClassCastException when context is not an Activity, and a null context
     * passes through as null. The same holds for reportClick, reportView, reportEventSimple and
     * reportEventDefault.
     */
    @Override
    public final void reportEvent(JSONObject eventSpec, View view, Object context) {
        onImpression(eventSpec, view, (Activity) context);
    }

    @Override
    public final void reportClick(JSONObject eventSpec, View view, Object context) {
        onClick(eventSpec, view, (Activity) context);
    }

    @Override
    public final void reportView(JSONObject eventSpec, View view, Object context) {
        onTouch(eventSpec, view, (Activity) context);
    }

    @Override
    public final void reportEventSimple(JSONObject eventSpec, View view, Object context) {
        onSwipe(eventSpec, view, (Activity) context);
    }

    @Override
    public final void reportEventDefault(JSONObject eventSpec, View view, Object context) {
        onLongClick(eventSpec, view, (Activity) context);
    }

    /**
     * Here, in reportAdEvent and in reportEventWithAction, the context stays an Object, so no cast
     * can fail.
     */
    @Override
    public final void reportEventWithFormat(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        onPress(eventSpec, view, callback, context);
    }

    @Override
    public final void reportAdEvent(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        onTap(eventSpec, view, callback, context);
    }

    @Override
    public final void reportEventWithAction(JSONObject eventSpec, View view, BridgeEventHandler eventHandler, Object context) {
        onHover(eventSpec, view, eventHandler, context);
    }
}

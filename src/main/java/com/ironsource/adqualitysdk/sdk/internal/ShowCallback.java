/*
 * Turns each gesture and display callback of GestureCallback into one AdSession.processAdRequest
 * call. Each override passes its own event name to dispatchEvent. dispatchEvent formats the name
 * and sends it with the ad data, the view, an optional bridge object and the activity. trackClicks
 * from the constructor is passed through unchanged, and the next argument is false every time.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

public final class ShowCallback extends GestureCallback {

    public final AdSession eventSender;
    public final boolean trackClicks;

    public ShowCallback(AdSession unitSession, boolean getAuctionId) {
        eventSender = unitSession;
        this.trackClicks = getAuctionId;
    }

    /**
     * The list keeps a fixed order of params, view, listener and activity; listener is null for
     * callbacks without a bridge object, which Arrays.asList accepts.
     */
    public final void dispatchEvent(String args, JSONObject params, View callback, Object listener, Activity result) {
        AdSession.processAdRequest(eventSender, MessageFormatter.format("", "", new StringBuilder(), args), trackClicks, false, Arrays.asList(params, callback, listener, result));
    }

    @Override
    public final void onImpression(JSONObject adData, View entity, Activity anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, null, anInt);
    }

    @Override
    public final void onTouch(JSONObject adData, View entity, Activity anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, null, anInt);
    }

    @Override
    public final void onSwipe(JSONObject adData, View entity, Activity anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, null, anInt);
    }

    @Override
    public final void onDrag(JSONObject adData, View entity, BridgeCallback context, Activity anInt) {
        // onDrag and onFling pass their BridgeCallback as the listener element instead of null.
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, context, anInt);
    }

    @Override
    public final void onFling(JSONObject adData, View entity, BridgeCallback context, Activity anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, context, anInt);
    }

    @Override
    public final void onHover(JSONObject adData, View entity, BridgeEventHandler session, Object anInt) {
        // The activity arrives as Object and is cast, so a non-Activity argument throws
        // ClassCastException before any event is sent; null passes the cast.
        Activity activity = (Activity) anInt;
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, session, activity);
    }

    @Override
    public final void onLongClick(JSONObject adData, View entity, Activity anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, null, anInt);
    }

    @Override
    public final void onGesture(JSONObject adData, View entity, BridgeEventHandler session, Activity anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, session, anInt);
    }

    @Override
    public final void onClick(JSONObject adData, View entity, Activity anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, null, anInt);
    }

    @Override
    public final void onPress(JSONObject adData, View entity, BridgeCallback context, Object anInt) {
        // Same cast as in onHover, applied inline; onTap below does the same.
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, context, ((Activity) anInt));
    }

    @Override
    public final void onTap(JSONObject adData, View entity, BridgeCallback context, Object anInt) {
        dispatchEvent(StringFog.decrypt("", ""), adData, entity, context, ((Activity) anInt));
    }
}

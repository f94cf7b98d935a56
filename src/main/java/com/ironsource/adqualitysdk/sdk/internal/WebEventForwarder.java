/*
 * Implements every dispatch method the same way: it names the event with a fixed text and hands
 * that name to AdSession.processAdRequest for one session. Along with the name go the payload, the
 * WebView, the callback or handler (or null) and the parent view. Each overload differs only in
 * its name text and in whether it has to cast its target and parent first.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

public final class WebEventForwarder extends WebEventCallback {
    /**
     * The session every event is sent to, passed as the first argument of processAdRequest.
     */
    public final AdSession handler;
    /**
     * Passed on unchanged as the third argument of processAdRequest, which decides its effect.
     */
    public final boolean logOnly;

    public WebEventForwarder(AdSession handler, boolean logOnly) {
        this.handler = handler;
        this.logOnly = logOnly;
    }

    @Override
    public final void dispatchEvent(JSONObject config, WebView view, View context) {
        // Events without a callback pass null in the callback slot, so the argument list always
        // has four entries.
        dispatch(StringFog.decrypt("", ""), config, view, null, context);
    }

    @Override
    public final void dispatchEvent2(JSONObject config, WebView view, View context) {
        dispatch(StringFog.decrypt("", ""), config, view, null, context);
    }

    @Override
    public final void dispatchEvent3(JSONObject config, WebView view, View context) {
        dispatch(StringFog.decrypt("", ""), config, view, null, context);
    }

    @Override
    public final void dispatchEvent(JSONObject payload, View target, BridgeCallback callback, Object parent) {
        // The View-typed overloads cast the target to WebView and the parent to View. A target
        // that is not a WebView throws ClassCastException before anything is dispatched.
        dispatch(StringFog.decrypt("", ""), payload, (WebView) target, callback, (View) parent);
    }

    @Override
    public final void dispatchEvent2(JSONObject payload, View target, BridgeCallback callback, Object parent) {
        dispatch(StringFog.decrypt("", ""), payload, (WebView) target, callback, (View) parent);
    }

    @Override
    public final void dispatchEvent4(JSONObject config, WebView view, View context) {
        dispatch(StringFog.decrypt("", ""), config, view, null, context);
    }

    @Override
    public final void dispatchEvent(JSONObject payload, WebView target, BridgeCallback callback, View parent) {
        dispatch(StringFog.decrypt("", ""), payload, target, callback, parent);
    }

    /**
     * A BridgeEventHandler travels in the same Object slot as a BridgeCallback, so the receiver
     * has to tell them apart by type.
     */
    @Override
    public final void dispatchEvent(JSONObject payload, View target, BridgeEventHandler callback_type, Object parent) {
        dispatch(StringFog.decrypt("", ""), payload, (WebView) target, callback_type, (View) parent);
    }

    @Override
    public final void dispatchEvent5(JSONObject config, WebView view, View context) {
        dispatch(StringFog.decrypt("", ""), config, view, null, context);
    }

    @Override
    public final void dispatchEvent(JSONObject payload, WebView target, BridgeEventHandler callback_type, View parent) {
        dispatch(StringFog.decrypt("", ""), payload, target, callback_type, parent);
    }

    @Override
    public final void dispatchEvent2(JSONObject payload, WebView target, BridgeCallback callback, View parent) {
        dispatch(StringFog.decrypt("", ""), payload, target, callback, parent);
    }

    public final void dispatch(String type, JSONObject payload, WebView target, Object callback, View parent) {
        // The request name is built by MessageFormatter.format over the event type, and the fourth
        // argument is always false. Arrays.asList makes a fixed-size list of four in the order
        // payload, target, callback, parent, and it accepts null entries.
        AdSession.processAdRequest(this.handler, MessageFormatter.format("", "", new StringBuilder(), type), this.logOnly, false, Arrays.asList(payload, target, callback, parent));
    }
}

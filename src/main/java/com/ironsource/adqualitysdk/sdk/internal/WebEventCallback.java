/*
 * Turns the eight EventHandler callbacks into abstract dispatch methods typed for WebViews. The
 * five callbacks that carry no callback object cast the view to WebView and the context to View.
 * The three that carry a BridgeCallback or BridgeEventHandler pass their arguments on uncast.
 * Subclasses must implement all eleven dispatch methods, though the three WebView-typed overloads
 * that take a callback or handler are never called from this class.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A tracker's event handler that takes the events of ad WebViews held by views.
 */
public abstract class WebEventCallback implements EventHandler {
    /**
     * These five receive reportEvent, reportClick, reportView, reportEventSimple and
     * reportEventDefault, in that order.
     */
    public abstract void dispatchEvent(JSONObject config, WebView view, View context);

    public abstract void dispatchEvent2(JSONObject config, WebView view, View context);

    public abstract void dispatchEvent3(JSONObject config, WebView view, View context);

    public abstract void dispatchEvent4(JSONObject config, WebView view, View context);

    public abstract void dispatchEvent5(JSONObject config, WebView view, View context);

    /**
     * The View and Object typed overloads are the ones the callback-carrying reports reach. The
     * overloads typed WebView and View are not called here.
     */
    public abstract void dispatchEvent(JSONObject payload, View target, BridgeCallback callback, Object parent);

    public abstract void dispatchEvent2(JSONObject payload, View target, BridgeCallback callback, Object parent);

    public abstract void dispatchEvent(JSONObject payload, WebView target, BridgeCallback callback, View parent);

    public abstract void dispatchEvent2(JSONObject payload, WebView target, BridgeCallback callback, View parent);

    public abstract void dispatchEvent(JSONObject payload, View target, BridgeEventHandler handler, Object parent);

    public abstract void dispatchEvent(JSONObject payload, WebView target, BridgeEventHandler handler, View parent);

    @Override
    public final void reportEvent(JSONObject eventSpec, View view, Object context) {
        // The casts throw ClassCastException when the view is not a WebView or the context is not
        // a View. A null passes both casts.
        dispatchEvent(eventSpec, (WebView) view, (View) context);
    }

    @Override
    public final void reportClick(JSONObject eventSpec, View view, Object context) {
        dispatchEvent2(eventSpec, (WebView) view, (View) context);
    }

    @Override
    public final void reportView(JSONObject eventSpec, View view, Object context) {
        dispatchEvent3(eventSpec, (WebView) view, (View) context);
    }

    @Override
    public final void reportEventSimple(JSONObject eventSpec, View view, Object context) {
        dispatchEvent4(eventSpec, (WebView) view, (View) context);
    }

    @Override
    public final void reportEventDefault(JSONObject eventSpec, View view, Object context) {
        dispatchEvent5(eventSpec, (WebView) view, (View) context);
    }

    @Override
    public final void reportEventWithFormat(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        // Java picks the overload from the static types View, BridgeCallback and Object, so this
        // call goes to the View-typed dispatchEvent, not the WebView one.
        dispatchEvent(eventSpec, view, callback, context);
    }

    @Override
    public final void reportAdEvent(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        dispatchEvent2(eventSpec, view, callback, context);
    }

    @Override
    public final void reportEventWithAction(JSONObject eventSpec, View view, BridgeEventHandler eventHandler, Object context) {
        // The BridgeEventHandler argument selects the View-typed handler overload of
        // dispatchEvent.
        dispatchEvent(eventSpec, view, eventHandler, context);
    }
}

/*
 * Adapts the untyped EventHandler calls to typed handler methods. Each report method forwards to
 * exactly one abstract execute method. The first five cast the view to WebView and the context to
 * Activity. The frame and action variants leave the View and host untyped. Subclasses therefore
 * implement only the execute methods.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A tracker's event handler that takes the events of ad WebViews shown in activities.
 */
public abstract class BaseWebViewCommand implements EventHandler {
    /**
     * Reached from reportEvent. The four methods below it are reached from reportClick,
     * reportView, reportEventSimple and reportEventDefault, in that order.
     */
    public abstract void executeStart(JSONObject data, WebView webView, Activity activity);

    public abstract void executeStop(JSONObject data, WebView webView, Activity activity);

    public abstract void executePause(JSONObject data, WebView webView, Activity activity);

    public abstract void executeResume(JSONObject data, WebView webView, Activity activity);

    public abstract void executeLoad(JSONObject data, WebView webView, Activity activity);

    /**
     * Reached from reportEventWithFormat. Here the view is not cast, so any View and any host
     * object arrive as given.
     */
    public abstract void executeWithFrame(JSONObject data, View view, BridgeCallback callback, Object host);

    public abstract void executeWithFrameCopy(JSONObject data, View view, BridgeCallback callback, Object host);

    public abstract void executeWithCallback(JSONObject data, View view, BridgeEventHandler handler, Object host);

    public abstract void executeWithSender(JSONObject data, WebView webView, Object extra, Activity activity);

    public abstract void executeWithPayload(JSONObject data, WebView webView, Object extra, Activity activity);

    public abstract void executeWithPayloadCopy(JSONObject data, WebView webView, Object extra, Activity activity);

    /**
     * The casts throw ClassCastException when the view is not a WebView or the context is not an
     * Activity. Callers of these five methods must pass those types.
     */
    @Override
    public final void reportEvent(JSONObject eventSpec, View view, Object context) {
        executeStart(eventSpec, (WebView) view, (Activity) context);
    }

    @Override
    public final void reportClick(JSONObject eventSpec, View view, Object context) {
        executeStop(eventSpec, (WebView) view, (Activity) context);
    }

    @Override
    public final void reportView(JSONObject eventSpec, View view, Object context) {
        executePause(eventSpec, (WebView) view, (Activity) context);
    }

    @Override
    public final void reportEventSimple(JSONObject eventSpec, View view, Object context) {
        executeResume(eventSpec, (WebView) view, (Activity) context);
    }

    @Override
    public final void reportEventDefault(JSONObject eventSpec, View view, Object context) {
        executeLoad(eventSpec, (WebView) view, (Activity) context);
    }

    /**
     * This method and reportAdEvent take the same arguments. They differ only in the abstract
     * method they reach: executeWithFrame or executeWithFrameCopy.
     */
    @Override
    public final void reportEventWithFormat(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        executeWithFrame(eventSpec, view, callback, context);
    }

    @Override
    public final void reportAdEvent(JSONObject eventSpec, View view, BridgeCallback callback, Object context) {
        executeWithFrameCopy(eventSpec, view, callback, context);
    }

    /**
     * This is the only report method that passes a BridgeEventHandler instead of a BridgeCallback.
     */
    @Override
    public final void reportEventWithAction(JSONObject eventSpec, View view, BridgeEventHandler eventHandler, Object context) {
        executeWithCallback(eventSpec, view, eventHandler, context);
    }
}

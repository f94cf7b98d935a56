/*
 * Turns each WebView command callback of the base class into one call to
 * AdSession.processAdRequest on the held session. Every execute method forwards its arguments to
 * dispatch with its own action string. Where the signature is wider, it casts the View and host to
 * WebView and Activity, and it passes null as the extra argument where the method has none.
 * dispatch packs data, web view, extra and activity into a list in that fixed order, so the
 * receiving side reads them by position.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

public final class AdCallbackFlag extends BaseWebViewCommand {

    /**
     * Session that receives every dispatched request; the same instance is passed to
     * processAdRequest each time.
     */
    public final AdSession bridge;
    /**
     * Passed unchanged to processAdRequest on every dispatch, next to a constant false; this class
     * never reads it otherwise.
     */
    public final boolean enabled;

    public AdCallbackFlag(AdSession bridge, boolean enabled) {
        this.bridge = bridge;
        this.enabled = enabled;
    }

    @Override
    public final void executeStart(JSONObject data, WebView webView, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void executeStop(JSONObject data, WebView webView, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void executePause(JSONObject data, WebView webView, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void executeWithFrame(JSONObject data, View view, BridgeCallback callback, Object host) {
        // The casts throw ClassCastException if the view is not a WebView or the host is not an
        // Activity; a null view or host passes the casts as null.
        dispatch(StringFog.decrypt("", ""), data, (WebView) view, callback, (Activity) host);
    }

    @Override
    public final void executeWithFrameCopy(JSONObject data, View view, BridgeCallback callback, Object host) {
        dispatch(StringFog.decrypt("", ""), data, (WebView) view, callback, (Activity) host);
    }

    @Override
    public final void executeWithSender(JSONObject data, WebView webView, Object extra, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, extra, activity);
    }

    @Override
    public final void executeResume(JSONObject data, WebView webView, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    @Override
    public final void executeWithCallback(JSONObject data, View view, BridgeEventHandler handler, Object host) {
        // The event handler travels in the extra slot of the list, the same position
        // executeWithFrame uses for its callback.
        dispatch(StringFog.decrypt("", ""), data, (WebView) view, handler, (Activity) host);
    }

    @Override
    public final void executeWithPayload(JSONObject data, WebView webView, Object extra, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, extra, activity);
    }

    @Override
    public final void executeWithPayloadCopy(JSONObject data, WebView webView, Object extra, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, extra, activity);
    }


    @Override
    public final void executeLoad(JSONObject data, WebView webView, Activity activity) {
        dispatch(StringFog.decrypt("", ""), data, webView, null, activity);
    }

    /**
     * Builds the request name with MessageFormatter from the action and hands over the argument
     * list; Arrays.asList keeps null entries, so the list always has four elements even when extra
     * or a view is null.
     */
    public final void dispatch(String action, JSONObject data, WebView webView, Object extra, Activity activity) {
        AdSession.processAdRequest(bridge, MessageFormatter.format("", "", new StringBuilder(), action),
                enabled, false, Arrays.asList(data, webView, extra, activity));
    }
}

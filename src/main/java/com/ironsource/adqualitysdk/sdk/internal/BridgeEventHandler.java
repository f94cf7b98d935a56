/*
 * Receives WebView events and routes them into the WebViewTracker. A message carries a command and
 * a payload split at the first '?'. The first recognised command schedules a load, and the others
 * parse the payload as JSON and call the matching tracker method with the host from resolveHost;
 * an unrecognised command is dropped. Flag events are posted to the background inside a
 * BridgeContext, and URL payloads are wrapped in a result object and reported with this handler as
 * the callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;

import org.json.JSONObject;

public final class BridgeEventHandler implements WebEventListener {
    public final WebViewTracker bridge;

    public BridgeEventHandler(WebViewTracker bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void dispatchMessage(WebView view, String unused, String encoded) {
        // Command before the first '?', its payload after it
        String path = encoded.substring(0, encoded.indexOf(63));
        // Only the first '?' splits the message, so any further '?' stays in the payload; for
        // example "a?b?c" gives path "a" and payload "b?c".
        String payload = encoded.substring(encoded.indexOf(63) + 1);
        // The commands are compared in order with equals and the first match wins; a path that
        // matches none falls through and does nothing.
        if (path.equals(StringFog.decrypt("", ""))) {
            bridge.scheduleLoad(view);
        } else if (path.equals(StringFog.decrypt("", ""))) {
            JSONObject data = WebViewTracker.parseJson(bridge, payload);
            bridge.putAttachedState(data, view, bridge.resolveHost(view));
        } else if (path.equals(StringFog.decrypt("", ""))) {
            JSONObject data = WebViewTracker.parseJson(bridge, payload);
            // This is the same lookup as in BridgeDispatchTask: the callback is null when no slot
            // or holder reference exists or when the referent was cleared.
            WebViewManager slot = bridge.primaryState;
            Reference reference;
            BridgeCallback callback;
            if (slot != null && (reference = slot.holder.lastView) != null) {
                callback = (BridgeCallback) reference.get();
            } else {
                callback = null;
            }
            bridge.reportEventWithFormat(data, view, callback, bridge.resolveHost(view));
        } else if (path.equals(StringFog.decrypt("", ""))) {
            JSONObject data = WebViewTracker.parseJson(bridge, payload);
            // The excluded key is removed before the click is reported, so reportClick never sees
            // it.
            data.remove(EventKeys.excludedKey);
            bridge.reportClick(data, view, bridge.resolveHost(view));
        } else if (path.equals(StringFog.decrypt("", ""))) {
            JSONObject args = WebViewTracker.parseJson(bridge, payload);
            String level = args.optString(StringFog.decrypt("", ""));
            String unit = args.optString(StringFog.decrypt("", ""));
            String action = args.optString(StringFog.decrypt("", ""));
            String detail = args.optString(StringFog.decrypt("", ""));
            // Any throwable from logging is swallowed, so a malformed log request cannot escape
            // dispatchMessage.
            try {
                ErrorReporter.logMessage(level, unit, action, detail);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void dispatchFlag(WebView view, String url, boolean state) {
        // The view, url and flag travel together with this handler in the context that runs off
        // the calling thread.
        TaskRunner.postToBackground(new BridgeContext(this, view, url, state));
    }

    @Override
    public final void dispatchAttached(WebView view) {
        bridge.scheduleLoad(view);
    }

    @Override
    public final void dispatchUrl(WebView view, String payload) {
        try {
            // The payload ends up nested as {result: {message: payload, type: resultType}}, using
            // the key names from EventKeys.
            final JSONObject weback = new JSONObject();
            weback.put(EventKeys.messageKey, payload);
            weback.put(EventKeys.typeKey, EventKeys.resultType);
            JSONObject result = new JSONObject();
            result.put(EventKeys.resultKey, weback);
            bridge.reportEventWithAction(result, view, this, bridge.resolveHost(view));
        } catch (Exception ex) {
            // A failure while building or reporting the result is logged and not rethrown.
            ErrorReporter.logError(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""), ex, false);
        }
    }
}

/*
 * Builds a JSON event from a bridge context's payload, a fixed origin and the action, and marks it
 * persistent when the context says so. It then passes the event to the tracker's reportAdEvent,
 * along with the context's WebView, the callback that is currently registered and an extra value.
 * The work runs as a BaseRunnable through execute2.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeDispatchTask extends BaseRunnable {
    public final BridgeContext state;
    public final String action;
    public final Object extra;

    public BridgeDispatchTask(BridgeContext state, String action, Object extra) {
        this.state = state;
        this.action = action;
        this.extra = extra;
    }

    @Override
    public final void execute2() {
        final JSONObject data = new JSONObject();
        try {
            data.put(EventKeys.payloadKey, state.payload);
            data.put(EventKeys.originKey, StringFog.decrypt("", ""));
            data.put(EventKeys.actionKey, action);
            // The persistent key is written only when the flag is true, so a false flag leaves the
            // key absent rather than false.
            if (state.persistent)
                data.put(EventKeys.persistentKey, true);
        } catch (JSONException jsonEx) {
            // A failed put is only logged, and the partly filled object is still reported below.
            Logger.logError(StringFog.decrypt("", ""),
                    StringFog.decrypt("", "") + jsonEx.getLocalizedMessage());
        }
        WebViewTracker bridge = state.handler.bridge;
        WebView view = state.view;
        // Currently registered callback, if it is still reachable
        WebViewManager slot = bridge.primaryState;
        Reference reference;
        BridgeCallback callback;
        // The callback is reached through a Reference, so it is null when there is no slot, when
        // the holder has no reference, or when the referent has been cleared.
        if (slot != null && (reference = slot.holder.lastView) != null) {
            callback = (BridgeCallback) reference.get();
        } else {
            callback = null;
        }
        bridge.reportAdEvent(data, view, callback, extra);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeDispatchTask extends ErrorReportingTask {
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
            data.put(StringTable.payloadKey, state.payload);
            data.put(StringTable.originKey, StringFog.decrypt("", ""));
            data.put(StringTable.actionKey, action);
            if (state.persistent)
                data.put(StringTable.persistentKey, true);
        } catch (JSONException jsonEx) {
            AdQualityLogger.logError(StringFog.decrypt("", ""),
                    StringFog.decrypt("", "") + jsonEx.getLocalizedMessage());
        }
        WebViewTracker bridge = state.handler.bridge;
        WebView view = state.view;
        // Currently registered callback, if it is still reachable
        CallbackSlot slot = bridge.callbackSlot;
        Reference reference;
        BridgeCallback callback;
        if (slot != null && (reference = slot.holder.reference) != null) {
            callback = (BridgeCallback) reference.get();
        } else {
            callback = null;
        }
        bridge.dispatchWithCallback(data, view, callback, extra);
    }
}

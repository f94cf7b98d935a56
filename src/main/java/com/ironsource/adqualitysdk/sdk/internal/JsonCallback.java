package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Stores an event that its sender has prepared, then lets the session count and send.
 */
public final class JsonCallback {
    public final RequestSession session;
    public final Callback callback;

    public JsonCallback(RequestSession session, Callback callback) {
        this.session = session;
        this.callback = callback;
    }

    public final void onResult(JSONObject event) {
        this.session.removeIgnoredKeys(event);
        this.session.requestCallback.dispatch(new PendingRequest(event), new ChartboostCallbackTask(this));
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

/**
 * In the server-enabled debug mode, logs each event the session dispatches.
 */
public final class ConsentCallback {
    public final SdkStartTask manager;

    public ConsentCallback(SdkStartTask manager) {
        this.manager = manager;
    }

    public final void onDispatch(JSONObject data) {
        String tag = RequestSession.LOG_TAG;
        Logger.logDebugWithPayload(tag, tag, StringFog.decrypt("", ""), data, true);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/**
 * One POST request of the SDK: body, address, the session state it reports and whether it goes encrypted.
 */
public final class AdRequestTask {
    public final JSONObject payload;
    public final String url;
    public final SessionState options;
    public final Context context;
    public final boolean encrypted;

    public AdRequestTask(JSONObject payload, String url, SessionState options, Context context, boolean encrypted) {
        this.payload = payload;
        this.url = url;
        this.options = options;
        this.context = context;
        this.encrypted = encrypted;
    }
}

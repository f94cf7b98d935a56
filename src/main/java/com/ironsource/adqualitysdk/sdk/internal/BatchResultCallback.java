package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One batch on its way: the session, the events sent and the stored requests they came from.
 */
public final class BatchResultCallback {
    public final RequestSession session;
    public final JSONArray request;
    public final ArrayList items;
    public final BatchCallback callback;

    public BatchResultCallback(RequestSession session, JSONArray request, ArrayList items, BatchCallback callback) {
        this.session = session;
        this.request = request;
        this.items = items;
        this.callback = callback;
    }
}

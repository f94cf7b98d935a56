/*
 * Holds a JSON payload with a string id, and writes both out as a two-key JSON object. The
 * single-argument constructor assigns a random UUID as the id, so each new request gets a distinct
 * id.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingRequest {
    public final JSONObject payload;
    public final String id;

    public PendingRequest(String id, JSONObject body) {
        this.payload = body;
        this.id = id;
    }

    public PendingRequest(JSONObject body) {
        this(UUID.randomUUID().toString(), body);
    }

    /**
     * Throws JSONException if JSONObject.put rejects a value. Because put with a null value
     * removes the key, a null id leaves that key out of the output.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringFog.decrypt("", ""), this.payload);
        json.put(StringFog.decrypt("", ""), this.id);
        return json;
    }
}

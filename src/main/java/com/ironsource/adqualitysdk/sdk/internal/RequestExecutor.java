/*
 * Keeps three maps, for requests, responses and errors. It also offers a static helper that builds
 * a lookup key from four fields of a request JSON.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import org.json.JSONObject;

public final class RequestExecutor {
    public final HashMap requests = new HashMap<>();
    public final HashMap responses = new HashMap<>();
    public final HashMap errors = new HashMap<>();

    static {
        StringFog.decrypt("", "");
    }

    /**
     * optString turns absent fields into empty strings, so requests that differ only in missing
     * fields produce the same key.
     */
    public static String buildKey(RequestExecutor executor, JSONObject json) {
        return json.optString(StringFog.decrypt("", "")) + StringFog.decrypt("", "") +
                json.optString(StringFog.decrypt("", "")) + json.optString(StringFog.decrypt("", "")) +
                json.optString(StringFog.decrypt("", ""));
    }
}

/*
 * Reads one section of the loaded configuration JSON: hasKey tells whether the section is present,
 * and getNestedString returns a string field of a named entry inside it, or null when that entry
 * is absent.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.UUID;

import org.json.JSONObject;

public final class JsonKeyStore extends ConfigBase
{
    public final String key = StringFog.decrypt("", "");
    
    public JsonKeyStore(ReportPayload source) {
        this.source = source;
    }
    
    public final String sessionKey = StringFog.decrypt("", "") + UUID.randomUUID().toString().replace(StringFog.decrypt("", ""), "");
    
    public final boolean hasKey() {
        JSONObject outerJson;
        synchronized (this) {
            outerJson = json;
        }
        return outerJson.has(key);
    }
    
    /**
     * The JSON reference is taken under the lock and then read without it. A missing section
     * behaves like an empty one and gives null.
     */
    public final String getNestedString(String nested) {
        JSONObject outerJson;
        synchronized (this) {
            outerJson = json;
        }
        JSONObject parentJson = outerJson.optJSONObject(key);
        JSONObject childJson = parentJson != null ? parentJson.optJSONObject(nested) : new JSONObject().optJSONObject(nested);
        if (childJson != null) {
            return childJson.optString(StringFog.decrypt("", ""));
        }
        return null;
    }
}

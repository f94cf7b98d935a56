/*
 * Reads a string, an object and an array from the JSON held by ConfigBase. Each getter copies the
 * json reference under the instance lock and reads from that copy, so one call sees a single
 * object even if the field is replaced. Missing keys give an empty string or null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdIdentity extends ConfigBase {
    public final static String stringKey = StringFog.decrypt("", "");
    public final static String arrayKey  = StringFog.decrypt("", "");
    public final static String objectKey = StringFog.decrypt("", "");

    public String getStringValue() {
        JSONObject object;
        synchronized (this) {
            object = json;
        }
        return object.optString(stringKey);
    }

    public JSONObject getObjectValue() {
        JSONObject object;
        synchronized (this) {
            object = json;
        }
        return object.optJSONObject(objectKey);
    }

    public JSONArray getArrayValue() {
        JSONObject object;
        synchronized (this) {
            object = json;
        }
        return object.optJSONArray(arrayKey);
    }
}

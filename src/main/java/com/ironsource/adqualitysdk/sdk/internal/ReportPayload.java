/*
 * Holds a set of fixed string fields and a JSON object prefilled with four keys, all set at
 * construction. It also starts with an empty extras object and an empty, mutable entries list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPayload {
    public static final String KEY_PRIMARY = StringFog.decrypt("", "");
    public static final String KEY_SECONDARY = StringFog.decrypt("", "");
    public static final String KEY_TERTIARY = StringFog.decrypt("", "");

    /**
     * Arrays.asList returns a fixed-size list of three keys, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public final List requiredKeys = Arrays.asList(new String[]{StringFog.decrypt("", ""),
            StringFog.decrypt("", ""), ""});
    /**
     * The reference is final but the list is mutable, and it starts empty.
     */
    public final ArrayList entries = new ArrayList<>();
    public final String appKey;
    public final String sdkVersion;
    public final String platform;
    public final String bundleId;
    public final String deviceId;
    public final String sessionId;
    public JSONObject extras;
    public final JSONObject fields;

    public ReportPayload() {
        List<String> keys = Arrays.asList(
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", "")
        );
        this.appKey = StringFog.decrypt("", "");
        this.sdkVersion = StringFog.decrypt("", "");
        this.platform = StringFog.decrypt("", "");
        this.bundleId = StringFog.decrypt("", "");
        this.deviceId = StringFog.decrypt("", "");
        this.sessionId = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        this.extras = new JSONObject();
        this.fields = new JSONObject();

        // If a put fails, the exception is swallowed and fields keeps only the keys written before
        // the failure.
        try {
            for (String key : keys) {
                this.fields.put(key, StringFog.decrypt("", ""));
            }
        } catch (JSONException e) {
            // Ignore
        }
    }
}

/*
 * Reads two boolean flags and a normalized label from a JSON config object. A missing boolean
 * becomes false, and a missing label is passed to the normalizer as an empty string.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class FeatureFlags {
    public final boolean enabled;
    public final boolean active;
    public final String label;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public FeatureFlags(JSONObject json) {
        this.enabled = json.optBoolean(StringFog.decrypt("", ""));
        this.active = json.optBoolean(StringFog.decrypt("", ""));
        this.label = StringNormalizer.normalize(json.optString(StringFog.decrypt("", "")));
    }
}

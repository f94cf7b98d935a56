/*
 * Parses one ad-unit entry of a JSON configuration into final fields: normalized name, campaign
 * and creative strings, an optional metadata object, a tag list and an ad type. AppConfig builds
 * one of these for each element of its ad-unit array, in array order.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdUnitConfig {

    public final String name;
    public final JSONObject metadata;
    public final List tags;
    public final String campaign;
    public final String creative;
    /**
     * Stays UNKNOWN unless the source supplies a type string that is not empty after
     * normalization.
     */
    public ISAdQualityAdType adType = ISAdQualityAdType.UNKNOWN;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }


    public AdUnitConfig(JSONObject source) {

        String str1 = source.optString(StringFog.decrypt("", ""));
        name = StringNormalizer.normalize(str1);
        String str2 = source.optString(StringFog.decrypt("", ""));
        str2 = StringNormalizer.normalize(str2);

        // TextUtils.isEmpty accepts null, so a missing or blank type keeps the default. A value
        // such as "2" becomes fromInt(2), and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(str2)) {

            adType = ISAdQualityAdType.fromInt(Integer.parseInt(str2));
        }

        // optJSONObject returns null when the key is missing or its value is not an object, so
        // metadata can be null.
        metadata = source.optJSONObject(StringFog.decrypt("", ""));
        String tagsKey = StringFog.decrypt("", "");
        List default_ = new ArrayList();
        JSONArray internalArray = source.optJSONArray(tagsKey);
        // A missing or non-array tag entry yields an empty mutable list, so tags is never null.
        tags = internalArray != null ? JsonUtils.toList(internalArray) :
                default_;
        String str3 = source.optString(StringFog.decrypt("", ""));
        campaign = StringNormalizer.normalize(str3);
        String str4 = source.optString(StringFog.decrypt("", ""));
        creative = StringNormalizer.normalize(str4);
    }
}

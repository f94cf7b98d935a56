/*
 * Reads a placement's settings from JSON into final and inherited fields. Every key is read with
 * an opt call, so a missing key takes a default instead of throwing. The defaults are an empty
 * string for text, -1 for the timeout, false for most flags and true for scanEnabled.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlacementConfig extends TrackingOptions {

    public final String placementId;
    public final boolean debugEnabled;
    public final String sourceUrl;
    public final int timeoutSeconds;

    public PlacementConfig(JSONObject options) {
        int i;
        this.placementId = options.optString(StringFog.decrypt("", ""));
        this.sourceUrl = options.optString(StringFog.decrypt("", ""));
        // optInt returns -1 when the key is missing or its value cannot be converted to a number.
        this.timeoutSeconds = options.optInt(StringFog.decrypt("", ""), -1);
        this.debugEnabled = options.optBoolean(StringFog.decrypt("", ""), false);
        this.async = options.optBoolean(StringFog.decrypt("", ""), false);
        this.tag = options.optString(StringFog.decrypt("", ""));
        // names stays null when the value is missing or empty. Otherwise String.split treats the
        // separator as a regular expression and drops trailing empty pieces, and Arrays.asList
        // yields a fixed-size list.
        if (TextUtils.isEmpty(options.optString(StringFog.decrypt("", "")))) {
            names = null;
        } else {
            this.names = Arrays.asList(options.optString(StringFog.decrypt("", "")).split(StringFog.decrypt("", "")));
        }
        this.tagEnabled = options.optBoolean(StringFog.decrypt("", ""), false);
        this.scanEnabled = options.optBoolean(StringFog.decrypt("", ""), true);
        // perObject is true when any one of the three conditions holds: a non-empty string, or
        // either of two flags set.
        this.perObject = !TextUtils.isEmpty(options.optString(StringFog.decrypt("", ""))) ||
                options.optBoolean(StringFog.decrypt("", ""), false) ||
                options.optBoolean(StringFog.decrypt("", ""), false);
        this.reuse = options.optBoolean(StringFog.decrypt("", ""), false);
        this.attached = options.optBoolean(StringFog.decrypt("", ""), false);
        this.forceView = options.optBoolean(StringFog.decrypt("", ""), false);
        this.hashed = options.optBoolean(StringFog.decrypt("", ""), false);
        this.logErrors = options.optBoolean(StringFog.decrypt("", ""), false);

        JSONArray excludedTypesJson = options.optJSONArray(StringFog.decrypt("", ""));
        ArrayList<Object> excludeTypes = null;
        if (excludedTypesJson != null) {
            excludeTypes = new ArrayList<Object>();
            // Elements are kept as the raw objects stored in the array and are not converted to
            // strings or classes.
            for (i = 0; i < excludedTypesJson.length(); i++) {
                Object element = excludedTypesJson.opt(i);
                if (element != null) {
                    excludeTypes.add(element);
                }
            }
        }
        // When the key is absent, excludedTypes keeps its inherited value. An empty JSON array
        // replaces it with an empty list.
        if (excludeTypes != null) {
            this.excludedTypes = excludeTypes;
        }
    }
}

/*
 * Holds the settings of a child-view tracker, read from a JSON object: the target class name, two
 * class prefixes, the excluded class names, and the inherited tracking flags. The no-argument
 * constructor sets nothing, and the JSON constructor fills every field from its own option.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a {@link ChildViewTracker} looks for: the class of the child view it tracks, the WebViews
 * under it, and the tracking options.
 */
public final class ChildViewTrackerConfig extends TrackingOptions {
    public String targetClassName;
    public String classPrefix;
    public String childClassPrefix;
    public List excludedClassNames;

    public ChildViewTrackerConfig() {
    }

    /**
     * optString gives an empty string, never null, for a missing key, so the three class-name
     * fields and tag are empty rather than null when absent.
     */
    public ChildViewTrackerConfig(JSONObject options) {
        this.targetClassName = options.optString(StringFog.decrypt("", ""));
        this.classPrefix = options.optString(StringFog.decrypt("", ""));
        this.childClassPrefix = options.optString(StringFog.decrypt("", ""));
        JSONArray excluded = options.optJSONArray(StringFog.decrypt("", ""));
        // A missing array leaves the list null, which tells "not given" apart from an empty list.
        this.excludedClassNames = excluded != null ? JsonUtils.toList(excluded) : null;
        this.tag = options.optString(StringFog.decrypt("", ""));
        this.tagEnabled = options.optBoolean(StringFog.decrypt("", ""), false);
        this.reuse = options.optBoolean(StringFog.decrypt("", ""), false);
        this.perObject = options.optBoolean(StringFog.decrypt("", ""), false);
        this.attached = options.optBoolean(StringFog.decrypt("", ""), false);
        // scanEnabled is the one flag that defaults to true when the option is missing.
        this.scanEnabled = options.optBoolean(StringFog.decrypt("", ""), true);
        this.forceView = options.optBoolean(StringFog.decrypt("", ""), false);
        this.async = options.optBoolean(StringFog.decrypt("", ""), false);
        this.hashed = options.optBoolean(StringFog.decrypt("", ""), false);
    }
}

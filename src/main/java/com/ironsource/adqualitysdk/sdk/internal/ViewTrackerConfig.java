/*
 * Holds a ViewTracker's settings. They are either set field by field after the empty constructor
 * or read from a JSON object, one key per field.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * What a {@link ViewTracker} looks for: the ad view class, where, and how it follows the WebViews
 * inside.
 */
public final class ViewTrackerConfig {
    public String targetClassName;
    /**
     * Starts empty, so an instance made with the empty constructor has no null list here. The
     * other lists stay null until set.
     */
    public List excludedActivities = new ArrayList();
    public List packagePrefixes;
    public boolean directTracking;
    public boolean retrack;
    public boolean searchDeep;
    public List viewIds;
    public List excludedClassNames;
    /**
     * Defaults to an empty text, not null.
     */
    public String webViewClassPrefix = "";
    public String pageUrl;
    public String viewIdsCsv;
    public boolean firstOnly;
    public boolean recursive;
    public boolean loadEnabled;

    public ViewTrackerConfig() {
    }

    /**
     * Absent keys give defaults: optString returns an empty text, and each optBoolean call passes
     * false.
     */
    public ViewTrackerConfig(JSONObject options) {
        this.targetClassName = options.optString(StringFog.decrypt("", ""));
        this.excludedActivities = JsonUtils.toList(options.optJSONArray(StringFog.decrypt("", "")));
        // Only this list is replaced by an empty one when JsonUtils.toList gives null.
        // packagePrefixes, viewIds and excludedClassNames stay null when their key is missing.
        if (this.excludedActivities == null) {
            this.excludedActivities = new ArrayList();
        }
        this.packagePrefixes = JsonUtils.toList(options.optJSONArray(StringFog.decrypt("", "")));
        this.directTracking = options.optBoolean(StringFog.decrypt("", ""), false);
        this.retrack = options.optBoolean(StringFog.decrypt("", ""), false);
        this.searchDeep = options.optBoolean(StringFog.decrypt("", ""), false);
        this.viewIds = JsonUtils.toList(options.optJSONArray(StringFog.decrypt("", "")));
        this.excludedClassNames = JsonUtils.toList(options.optJSONArray(StringFog.decrypt("", "")));
        this.webViewClassPrefix = options.optString(StringFog.decrypt("", ""));
        this.pageUrl = options.optString(StringFog.decrypt("", ""));
        this.viewIdsCsv = options.optString(StringFog.decrypt("", ""));
        this.firstOnly = options.optBoolean(StringFog.decrypt("", ""), false);
        this.recursive = options.optBoolean(StringFog.decrypt("", ""), false);
        this.loadEnabled = options.optBoolean(StringFog.decrypt("", ""), false);
    }
}

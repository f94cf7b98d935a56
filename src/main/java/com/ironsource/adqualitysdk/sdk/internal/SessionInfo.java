package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

/**
 * The session part of an ad network's script configuration: a text the sessions append to their
 * event addresses and a flag they set in their events.
 */
public final class SessionInfo {
    public static volatile SessionInfo latest;

    public final String suffix;
    public final boolean enabled;

    public SessionInfo(JSONObject json) {
        JSONObject data = json != null ? json : new JSONObject();
        this.suffix = data.optString(StringFog.decrypt("", ""));
        this.enabled = data.optBoolean(StringFog.decrypt("", ""));
    }
}

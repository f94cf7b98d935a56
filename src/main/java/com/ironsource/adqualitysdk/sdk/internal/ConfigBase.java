package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * A section of the remote configuration: holds the settings last applied and the settings file
 * the section falls back on.
 */
public abstract class ConfigBase {
    public ReportPayload source;
    public JSONObject json = new JSONObject();

    public final synchronized JSONObject getJson() {
        return json;
    }

    public synchronized void applyConfig(JSONObject config) {
        json = config;
    }
}

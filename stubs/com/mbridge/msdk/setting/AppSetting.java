// Stand-in for the ad network SDK's app settings, read from the settings JSON; absent keys keep
// the click-retry defaults (3 retries, 10 s timeout, 10 min window, no retries by type).
package com.mbridge.msdk.setting;

import org.json.JSONObject;

public class AppSetting {
    private final JSONObject json;

    public AppSetting(JSONObject json) {
        this.json = json;
    }

    public int getMaxRetryCount() {
        return json.optInt("max_retry_count", 3);
    }

    public int getRequestTimeoutSeconds() {
        return json.optInt("request_timeout", 10);
    }

    public int getRetryIntervalSeconds() {
        return json.optInt("retry_interval", 600);
    }

    public int getRetryTypeOneCount() {
        return json.optInt("retry_type_one", 0);
    }

    public int getRetryTypeTwoCount() {
        return json.optInt("retry_type_two", 0);
    }
}

// Stand-in for the ironSource mediation SDK's network settings: one network's entry of the SDK's
// configuration, read from its JSON: {"providerName", "adapter" (the custom adapter's class name),
// "application", "interstitial", "rewardedVideo", "banner" (the settings of the app and of each ad
// unit the network serves)}.
package com.ironsource.mediationsdk.model;

import org.json.JSONObject;

public class NetworkSettings {
    private final JSONObject json;

    public NetworkSettings(JSONObject json) {
        this.json = json;
    }

    public String getProviderName() {
        return json.optString("providerName");
    }

    public String getAdapterClassName() {
        return json.optString("adapter");
    }

    public JSONObject getApplicationSettings() {
        return json.optJSONObject("application");
    }

    public JSONObject getInterstitialSettings() {
        return json.optJSONObject("interstitial");
    }

    public JSONObject getRewardedVideoSettings() {
        return json.optJSONObject("rewardedVideo");
    }

    public JSONObject getBannerSettings() {
        return json.optJSONObject("banner");
    }

    @Override
    public String toString() {
        return getProviderName();
    }
}

// Stand-in for the ad network SDK's settings store: the settings saved for each app id.
package com.mbridge.msdk.setting;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();
    private final ConcurrentHashMap<String, AppSetting> settings = new ConcurrentHashMap<>();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public void saveSetting(String appId, AppSetting setting) {
        settings.put(appId, setting);
    }

    public AppSetting getSetting(String appId) {
        AppSetting setting = appId == null ? null : settings.get(appId);
        return setting != null ? setting : new AppSetting(new JSONObject());
    }
}

package com.zalvera.nativeservices.core;

import org.json.JSONObject;

/**
 * Callback that the game's scripts hand in (an AndroidJavaProxy on the Unity side).
 */
public interface UnityAction {
    void invoke(JSONObject data);
}

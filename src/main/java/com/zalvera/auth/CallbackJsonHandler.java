package com.zalvera.auth;

import org.json.JSONObject;

/**
 * Implemented by the game (Unity AndroidJavaProxy): receives each auth call's JSON answer.
 */
public interface CallbackJsonHandler {
    void onCallback(JSONObject json);
}

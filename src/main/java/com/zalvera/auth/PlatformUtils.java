package com.zalvera.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.zalvera.auth.internal.PSAuthException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformUtils {
    private static final String TAG = "PlatformUtils";

    private PlatformUtils() {
        throw new UnsupportedOperationException("Only static usage");
    }

    public static Activity getUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    public static Context getUnityContext() {
        Activity activity = getUnityActivity();
        return activity != null ? activity.getApplicationContext() : null;
    }

    /**
     * Hands the JSON (may be null) to the game's handler; an exception thrown by the handler is
     * logged and does not reach the caller.
     */
    public static void executeOnUnity(CallbackJsonHandler handler, JSONObject json) {
        if (handler == null)
            return;
        try {
            handler.onCallback(json);
        } catch (Exception e) {
            Log.e(TAG, "Callback failed", e);
        }
    }

    /**
     * {"success": ..} with, when an error is given, "error": {"code": .., "message": ..}.
     */
    public static JSONObject makeResult(boolean success, PSAuthException error) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            if (error != null) {
                result.put("error", new JSONObject()
                        .put("code", error.getCode())
                        .put("message", error.getMessage()));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json serialization error", e);
        }
        return result;
    }
}

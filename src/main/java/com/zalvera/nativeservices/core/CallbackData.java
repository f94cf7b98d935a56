/*
 * Builds the status and result objects that native-services callbacks send back to the game; every
 * builder goes through createStatus, so the keys are set in one place.
 */
package com.zalvera.nativeservices.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON objects that UnityAction callbacks receive: {"Success": true[, "Result": {...}]} or
 * {"Success": false, "Error": "..."}.
 */
public final class CallbackData {
    private static final String TAG = "CallbackData";

    private CallbackData() {
        throw new UnsupportedOperationException("Only static usage");
    }

    public static JSONObject createStatusSuccess() {
        return createStatus(true, null);
    }

    public static JSONObject createStatusError(String error) {
        return createStatus(false, error);
    }

    public static JSONObject createResult(JSONObject result) {
        JSONObject data = createStatusSuccess();
        try {
            // Put with a null result removes the key, so the object then carries only Success.
            data.put("Result", result);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize callback result", e);
        }
        return data;
    }

    private static JSONObject createStatus(boolean success, String error) {
        JSONObject data = new JSONObject();
        try {
            data.put("Success", success);
            // A null error becomes an empty string, so a failure always carries the Error key.
            if (!success)
                data.put("Error", error == null ? "" : error);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize callback status", e);
        }
        return data;
    }
}

/*
 * Forwards analytics calls from the Unity side to Firebase Analytics, using the activity that
 * Unity currently exposes as the context. Event parameters arrive as a JSON object string, and
 * jsonToBundle turns them into a Bundle before logEvent passes them on. setUserId and
 * setUserProperty forward their strings directly. Each public method logs an error and does
 * nothing when there is no current activity or no Firebase instance.
 */
package com.zalvera.nativeservices;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class Analytics {
    private static final String TAG = Analytics.class.getSimpleName();

    private Analytics() {
        throw new UnsupportedOperationException("Only static usage");
    }

    /**
     * Returns null for a null or empty string, so logEvent then sends an event with no parameters.
     * For invalid JSON the constructor throws before any key is read, so an empty Bundle comes
     * back.
     */
    private static Bundle jsonToBundle(String json) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(json)) {
            bundle = new Bundle();
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // opt returns the raw parsed value. Nested objects, arrays and JSON null match
                    // none of the branches below, so they are dropped from the Bundle.
                    Object value = jsonObject.opt(key);
                    if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Long) {
                        // Whole numbers come out of org.json as Integer when they fit in an int
                        // and as Long otherwise, so {"level":3} goes to putInt and
                        // {"ts":3000000000} goes to putLong.
                        bundle.putLong(key, (Long) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                    } else if (value instanceof Double) {
                        // Non-finite values are replaced by zero before they are stored, so a
                        // Double NaN would be sent as 0.0.
                        bundle.putDouble(key,
                                         (((Double) value).isInfinite() || ((Double) value).isNaN()) ?
                                         0d : (Double) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(key,
                                        (((Float) value).isInfinite() || ((Float) value).isNaN()) ?
                                        0f : (Float) value);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json deserialization error on converting to bundle", e);
            }
        }
        return bundle;
    }

    public static void logEvent(String eventName, String jsonParameters) {
        // A null or empty event name skips the call entirely, and nothing is logged.
        if (!TextUtils.isEmpty(eventName)) {
            final Activity activity = UnityPlayer.currentActivity;
            if (activity == null) {
                Log.e(TAG,
                      "Context not available",
                      new UnsupportedOperationException("Context not available"));
                return;
            }
            final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            if (firebaseAnalytics == null) {
                Log.e(TAG,
                      "Firebase analytics not available",
                      new UnsupportedOperationException("Firebase analytics not available"));
            } else {
                firebaseAnalytics.logEvent(eventName, jsonToBundle(jsonParameters));
            }
        }
    }

    /**
     * Unlike the other two methods, the id is not checked for emptiness and is passed to Firebase
     * as given, null included.
     */
    public static void setUserId(String userId) {
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "Context not available", new UnsupportedOperationException("Context not available"));
            return;
        }
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        if (firebaseAnalytics == null) {
            Log.e(TAG,
                  "Firebase analytics not available",
                  new UnsupportedOperationException("Firebase analytics not available"));
        } else {
            firebaseAnalytics.setUserId(userId);
        }
    }

    public static void setUserProperty(String property, String value) {
        // Empty property names are ignored, while the value itself is forwarded unchecked.
        if (!TextUtils.isEmpty(property)) {
            final Activity activity = UnityPlayer.currentActivity;
            if (activity == null) {
                Log.e(TAG,
                      "Context not available",
                      new UnsupportedOperationException("Context not available"));
                return;
            }
            final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            if (firebaseAnalytics == null) {
                Log.e(TAG,
                      "Firebase analytics not available",
                      new UnsupportedOperationException("Firebase analytics not available"));
            } else {
                firebaseAnalytics.setUserProperty(property, value);
            }
        }
    }
}

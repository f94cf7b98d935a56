package com.zalvera.nativeservices.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.zalvera.nativeservices.internal.ActivityLifecycleListener;

import org.json.JSONObject;

public final class CoreUtils {
    private static final String TAG = "CoreUtils";
    /** The game object on the Unity side that receives the native-services messages. */
    public static final String UNITY_OBJECT = "NativeServices";
    private static final long ACTIVE_POLL_MS = 100;

    private CoreUtils() {
        throw new UnsupportedOperationException("Only static usage");
    }

    public static void sendUnityMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, message == null ? "" : message);
    }

    /**
     * True while the game's activity exists and the application is in the foreground.
     */
    public static boolean isUnityActive() {
        return UnityPlayer.currentActivity != null && ActivityLifecycleListener.isApplicationActive();
    }

    /**
     * Blocks the calling (background) thread until the game is in the foreground again.
     */
    public static void waitForActiveUnity() {
        while (!isUnityActive()) {
            try {
                Thread.sleep(ACTIVE_POLL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Hands the data to the game's callback; an exception thrown by the callback is logged and
     * does not reach the caller.
     */
    public static void performUnityAction(UnityAction action, JSONObject data) {
        if (action == null)
            return;
        try {
            action.invoke(data);
        } catch (Exception e) {
            Log.e(TAG, "Unity action failed", e);
        }
    }

    /**
     * True when the activity is the one that the launcher starts for this package.
     */
    public static boolean isLaunchActivity(Activity activity) {
        if (activity == null)
            return false;
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        return launchIntent != null && launchIntent.getComponent() != null
                && activity.getClass().getName().equals(launchIntent.getComponent().getClassName());
    }
}

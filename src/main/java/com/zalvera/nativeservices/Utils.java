/*
 * Gives a Unity game static helpers for Android services: device and session reports,
 * launch-intent data, pointer and cursor control, email, store review and update flows, strict
 * mode, display refresh rate, preferences and bundled JSON assets. Most methods work on
 * UnityPlayer.currentActivity and return null, 0 or false when it is absent. Reports are returned
 * as JSON strings or flat arrays. Asynchronous results go back through a UnityAction, and errors
 * go to Unity through the OnError message. The last refresh rate set is kept in a static field so
 * that restoreRefreshRate can apply it again.
 */
package com.zalvera.nativeservices;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.zalvera.nativeservices.core.CallbackData;
import com.zalvera.nativeservices.core.CoreUtils;
import com.zalvera.nativeservices.core.UnityAction;
import com.zalvera.nativeservices.internal.ActivityLifecycleListener;
import com.zalvera.nativeservices.internal.CapturedPointerEventCallback;
import com.zalvera.nativeservices.internal.NativeServicesRuntimeReceiver;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers; its only mutable state is SetRefreshRate.
 */
public final class Utils {
    private static final String TAG = "Utils";
    private static final int APP_UPDATE_REQUEST_CODE = 1001;

    /**
     * Throws rather than staying empty, so even a reflective construction fails.
     */
    private Utils() {
        throw new UnsupportedOperationException("Only static usage");
    }

    /**
     * The text is built with MessageFormat, so placeholders are written as {0}, {1} and so on, and
     * single quotes in the format escape text; the result is sent to Unity as an OnError message,
     * not to logcat.
     */
    public static void logE(String format, Object... args){
        CoreUtils.sendUnityMessage("OnError",  MessageFormat.format(format, args));
    }

    /**
     * Toast must be shown on the UI thread, so the call is posted there even when made from
     * Unity's thread.
     */
    public static void showToast(final String message) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns a flat array of alternating name and value entries, or null without an activity or
     * intent; for example, a VIEW launch with a URI gives ["action", <action>, "launchUri", <uri>]
     * followed by one pair for each extra.
     */
    public static Object[] getLaunchIntent() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null)
            return null;
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }

        ArrayList<Object> launchInfo = new ArrayList<>();
        {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                launchInfo.add("action");
                launchInfo.add(action);
            }
        }

        {
            Uri data = intent.getData();
            if (data != null) {
                launchInfo.add("launchUri");
                launchInfo.add(data.toString());
            }
        }

        // Extras are appended after the fixed pairs, so an extra named "action" or "launchUri"
        // shows up as a second pair with the same name rather than replacing the first.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object kData = extras.get(key);
                // Pairs with an empty key or a null value are dropped, which keeps the array's
                // length even.
                if (!TextUtils.isEmpty(key) && kData != null) {
                    launchInfo.add(key);
                    launchInfo.add(kData);
                }
            }
        }
        return launchInfo.toArray();
    }

    /**
     * Collects device, display, storage and locale data into one JSON object; if a put throws
     * JSONException, the error is logged and the fields added so far are still returned.
     */
    public static String getSessionInfo() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            return null;
        }

        JSONObject jSessionInfo = new JSONObject();
        try {
            jSessionInfo.put("deviceName", Build.MANUFACTURER + " " + Build.MODEL);
            jSessionInfo.put("osVersion", Build.VERSION.RELEASE);
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                jSessionInfo.put("networkOperator", telephonyManager.getNetworkOperatorName());
            }
            // Safe-area values are reported as left and top plus width and height computed by
            // RectF, not as four edges.
            RectF safeInset = ActivityLifecycleListener.getSafeInset();
            jSessionInfo
                    .put("startTime", ActivityLifecycleListener.getApplicationStartTime())
                    .put("lifeTime", ActivityLifecycleListener.getApplicationLifeTime())
                    .put("networkType", NativeServicesRuntimeReceiver.getNetworkType())
                    .put("libVersion", "4.6.18")
                    .put("displayMetrics", new JSONObject()
                            .put("width", ActivityLifecycleListener.getWindowWidth())
                            .put("height", ActivityLifecycleListener.getWindowHeight())
                            .put("displayWidth", ActivityLifecycleListener.getDisplayWidth())
                            .put("displayHeight", ActivityLifecycleListener.getDisplayHeight())
                            .put("density", ActivityLifecycleListener.getDisplayDensity())
                            .put("physicalDpi", ActivityLifecycleListener.getDisplayPhysicalDpi())
                            .put("safeInset", new JSONObject()
                                            .put("left", safeInset.left)
                                            .put("top", safeInset.top)
                                            .put("width", safeInset.width())
                                            .put("height", safeInset.height())
                            )
                    )
                    .put("inMultiWindowMode", activity.isInMultiWindowMode())
                    .put("hasQwertyKeyboard", activity.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY && activity.getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO);
            // Pointer capture can only be queried from API 26 up, so older devices, or an activity
            // with no content view yet, report false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity.findViewById(Window.ID_ANDROID_CONTENT) != null) {
                jSessionInfo.put("pointerCaptured", activity.findViewById(Window.ID_ANDROID_CONTENT).hasPointerCapture());
            } else {
                jSessionInfo.put("pointerCaptured", false);
            }
            // Storage sizes come from the same directory choice used by getFreeDiskSpace; when no
            // directory is available, totalSpace and freeSpace are left out.
            File defaultStorage = getDefaultStorage(activity);
            if (defaultStorage != null) {
                StatFs stats = new StatFs(defaultStorage.getAbsolutePath());
                jSessionInfo
                        .put("totalSpace", stats.getTotalBytes())
                        .put("freeSpace", stats.getFreeBytes());
            }
            jSessionInfo.put("country", Locale.getDefault().getCountry());
            jSessionInfo.put("initAnalyticsPrefsKey", "com.zalvera.nativeservices.init_analytics");
        } catch (JSONException e) {
            Log.e(TAG, "Json serialization error on getting session info", e);
        }
        return jSessionInfo.toString();
    }

    /**
     * Does nothing below API 26, because the per-app notification settings screen is opened
     * through an intent action that exists only from that level.
     */
    public static void showNotificationSettings(){
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Converts a flat JSON object into a Bundle by value type; an empty input gives null, and
     * malformed JSON gives an empty Bundle after logging.
     */
    public static Bundle jsonToBundle(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
       Bundle bundle = new Bundle();
        // Create a new json object from json string
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // Iterate json inner objects
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt returns whichever boxed type the parser produced, so every number lands in
                // the branch for its runtime class; nested objects, arrays and JSON null match no
                // branch and are skipped.
                Object value = jsonObject.opt(key);

                // Example: {"a":"x","b":true,"c":2.5} becomes putString a, putBoolean b and
                // putDouble c=2.5.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    // Infinite or NaN doubles are stored as 0.0; the float branch below does the
                    // same with 0.0f.
                    bundle.putDouble(key, (Double.isInfinite((Double) value) || Double.isNaN((Double) value)) ? 0.0 : (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float.isInfinite((Float) value) || Float.isNaN((Float) value)) ? 0.0f : (Float) value);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json deserialization error on converting to bundle", e);
        }
        return bundle;
    }

    /**
     * The returned view comes from ActivityLifecycleListener.setPointerCapture, which is called
     * before the version check, so it runs even when this method then returns false.
     */
    public static boolean setPointerCapture(boolean capture, CapturedPointerEventCallback eventCallback) {
        View unitySurfaceView = ActivityLifecycleListener.setPointerCapture(capture);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || unitySurfaceView == null) {
            return false;
        }
        // While capture is on, each captured event is passed to the callback with its X and Y as
        // relative motion and the primary and secondary button bits split out; the listener
        // returns true to consume the event. Passing false installs a null listener, which removes
        // the previous one.
        unitySurfaceView.setOnCapturedPointerListener(capture ? (view, event) -> {
            final int buttons = event.getButtonState();
            final boolean primaryButton = (buttons & MotionEvent.BUTTON_PRIMARY) != 0;
            final boolean secondaryButton = (buttons & MotionEvent.BUTTON_SECONDARY) != 0;
            eventCallback.onPointerRelativeMotion(event.getX(), event.getY(), primaryButton, secondaryButton);
            return true;
        } : null);
        return true;
    }

    /**
     * Returns true as soon as the work is posted to the UI thread, so true does not confirm that a
     * content view was found or that the icon changed.
     */
    public static boolean setPointerIcon(int id) {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null)
            return false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View contentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
                if (contentView == null) {
                    return;
                }
                // A negative id sets a 1x1 bitmap icon with hotspot at 0,0, which effectively
                // hides the cursor; any other id is used as a system pointer type.
                if (id < 0) {
                    contentView.setPointerIcon(PointerIcon.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 0.0f, 0.0f));
                } else {
                    contentView.setPointerIcon(PointerIcon.getSystemIcon(activity, id));
                }
            }
        });
        return true;
    }

    /**
     * ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle mail links. The
     * intent is built before the activity check, so with no activity it is just discarded.
     */
    public static void sendEMail(String email, String subject, String message){
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:" + email));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The chooser title uses the platform's untitled string. With no matching app,
                    // startActivity throws ActivityNotFoundException, which is reported to Unity
                    // through OnError.
                    activity.startActivity(Intent.createChooser(emailIntent, activity.getString(android.R.string.untitled)));
                } catch (ActivityNotFoundException exc) {
                    logE("No email clients installed");
                }
            }
        });
    }



    /**
     * Reads the timestamp stored under this key in the default shared preferences; returns 0 when
     * the key is missing or there is no activity.
     */
    public static long getNotificationShowTime() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null)
            return 0L;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getLong("com.zalvera.nativeservices.notification_show_time", 0);
    }

    /**
     * Two-stage Play review flow: requestReviewFlow obtains a ReviewInfo, which launchReviewFlow
     * then consumes. Failures found before any task starts invoke the action directly, while task
     * results are delivered through CoreUtils.performUnityAction.
     */
    public static void requestReview(final UnityAction unityAction) {
        final  Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            unityAction.invoke(CallbackData.createStatusError("Activity not found"));
            return;
        }
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        if (manager == null) {
            unityAction.invoke(CallbackData.createStatusError("Review manager can't be created"));
            return;
        }
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Reaching this point requires the first task to have succeeded, because its
                // result is the ReviewInfo passed in here.
                Task<Void> flow = manager.launchReviewFlow(activity, task.getResult());
                flow.addOnCompleteListener(postFlowTask -> {
                    if (postFlowTask.isSuccessful()) {
                        CoreUtils.performUnityAction(unityAction, CallbackData.createStatusSuccess());
                    } else {
                        CoreUtils.performUnityAction(unityAction, CallbackData.createStatusError(postFlowTask.getException().getMessage()));
                    }
                });
            } else {
                CoreUtils.performUnityAction(unityAction, CallbackData.createStatusError(task.getException().getMessage()));
            }
        });
    }

    /**
     * Only immediate updates are offered. The action receives success when the flow returns
     * RESULT_OK, an error status carrying the code or exception message otherwise, and
     * {"Success":false} when no update is available.
     */
    public static void requestUpdate(final UnityAction unityAction) {
        final  Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            unityAction.invoke(CallbackData.createStatusError("Activity not found"));
            return;
        }
        final AppUpdateManager updateManager = AppUpdateManagerFactory.create(activity);
        if (updateManager == null) {
            unityAction.invoke(CallbackData.createStatusError("App update manager can't be created"));
            return;
        }
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Any availability other than UPDATE_AVAILABLE, including an update already in
            // progress, takes the no-update branch below.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    updateManager.startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                            .addOnSuccessListener(resultCode -> {
                                if (resultCode == Activity.RESULT_OK)
                                    CoreUtils.performUnityAction(unityAction, CallbackData.createStatusSuccess());
                                else
                                    CoreUtils.performUnityAction(unityAction, CallbackData.createStatusError("Update failed with status " + resultCode));
                            })
                            .addOnFailureListener(ex -> {
                                CoreUtils.performUnityAction(unityAction, CallbackData.createStatusError(ex.getMessage()));
                            });
                } else {
                    CoreUtils.performUnityAction(unityAction, CallbackData.createStatusError("Update flow denied"));
                }
            } else {
                try {
                    // In this case the action is given a plain JSON object instead of a
                    // CallbackData status, so the receiver sees Success false with no error text.
                    CoreUtils.performUnityAction(unityAction, new JSONObject()
                            .put("Success", false));
                } catch (JSONException ex) {
                    logE("Request update json error " + ex.getMessage());
                    CoreUtils.performUnityAction(unityAction, CallbackData.createStatusError(ex.getMessage()));
                }
            }
        }).addOnFailureListener(ex ->
                CoreUtils.performUnityAction(unityAction, CallbackData.createStatusError(ex.getMessage()))
        );
    }

    /**
     * Returns free bytes on external app storage when it is mounted, otherwise on internal
     * storage, and 0 when neither an activity nor a directory is available.
     */
    public static long getFreeDiskSpace() {
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null)
            return 0;

        // If there's no external storage, get internal storage
        File defaultStorage = getDefaultStorage(activity);
        if (defaultStorage == null) {
            return 0;
        }
        StatFs stats = new StatFs(defaultStorage.getAbsolutePath());
        return stats.getFreeBytes();
    }

    /**
     * Reports total, available and derived used memory in bytes; for example, total 4000000000 and
     * available 1500000000 give used 2500000000.
     */
    public static String getMemoryInfo() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "Unity activity not found");
            return null;
        }

        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        if (activityManager == null) {
            Log.e(TAG, "Activity manager not found");
            return null;
        }
        JSONObject jMemoryInfo = new JSONObject();

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        try {
            jMemoryInfo
                    .put("total",  memoryInfo.totalMem)
                    .put("available", memoryInfo.availMem)
                    .put("used", memoryInfo.totalMem - memoryInfo.availMem);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize memory info", e);
            return null;
        }

        return jMemoryInfo.toString();
    }

    /**
     * Stores the flag in this activity's private preferences before applying it, so a later call
     * to tryEnableStrictMode with the same activity reads back the same value.
     */
    public static void setStrictMode(int enableFlag) {
        final Activity activity = UnityPlayer.currentActivity;
        SharedPreferences.Editor sp = activity.getPreferences(Context.MODE_PRIVATE).edit();
        sp.putInt(activity.getString(R.string.com_zalvera_strict_mode_value), enableFlag);
        sp.apply();

        tryEnableStrictMode(activity);
    }

    /**
     * Defaults to 0, which enables no policy.
     */
    public static int getStrictMode(Activity activity) {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        return preferences.getInt(activity.getString(R.string.com_zalvera_strict_mode_value), 0);
    }

    /**
     * Applies only to debuggable builds. Bit 0x01 enables the thread policy and bit 0x10 (decimal
     * 16) enables the VM policy, so 0x11 turns on both, 0x10 only the VM policy, and a value of 2
     * turns on neither.
     */
    public static void tryEnableStrictMode(Activity activity) {
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            int strictMode = getStrictMode(activity);
            if ((strictMode & 0x01) == 0x01) {
                Log.e(TAG, "Run thread policy");
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .penaltyDialog()
                        .build());
            }
            if ((strictMode & 0x10) == 0x10) {
                Log.e(TAG, "Run vm policy");
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .penaltyDropBox()
                        .build());
            }
        }
    }

    /**
     * Opens the private preferences file named after the package with a "_preferences" suffix.
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getSharedPreferences(context, context.getPackageName() + "_preferences");
    }

    /**
     * Opens the private preferences file named after the package with a ".v2.playerprefs" suffix.
     */
    public static SharedPreferences getUnitySharedPreferences(Context context) {
        String prefsName = context.getPackageName() + ".v2.playerprefs";
        return getSharedPreferences(context, prefsName);
    }

    private static SharedPreferences getSharedPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Prefers the app's external files directory when external storage is mounted and falls back
     * to internal storage otherwise; getExternalFilesDir may still return null, which callers
     * check.
     */
    private static File getDefaultStorage(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Returns /Android/data/appname/files
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    /**
     * Reads a manifest meta-data entry as text; String.valueOf turns an integer entry 5 into "5".
     * A missing key gives null, and any exception on the way is logged and also gives null.
     */
    public static String getMetaValue(String name) {
        try {
            String value = null;
            Activity activity = UnityPlayer.currentActivity;
            ApplicationInfo app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;

            if (bundle.containsKey(name)) {
                value = String.valueOf(bundle.get(name));
            }
            return value;
        } catch (Exception e) {
            Log.e(TAG, "Failed to get meta value", e);
            return null;
        }
    }

    /**
     * Frame-rate hints on a Surface need API 30 or higher. The rate is remembered only when the
     * surface is valid, so restoreRefreshRate re-applies only a value that was once set
     * successfully.
     */
    public static void setDisplayRefreshRate(Activity activity, int fps){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            return;
        final SurfaceView unitySurface = getUnitySurfaceView(activity);
        if (unitySurface == null)
            return;

        final Surface surface = unitySurface.getHolder().getSurface();
        if (surface.isValid()) {
            surface.setFrameRate(fps, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
            SetRefreshRate  = fps;
        }
    }

    /**
     * Holds -1 until a refresh rate has been applied, which restoreRefreshRate treats as nothing
     * to restore.
     */
    private static int SetRefreshRate = -1;

    /**
     * Returns {"Current":n,"Supported":[...]} with rates rounded to whole numbers, or null below
     * API 30 or when the surface or display is missing.
     */
    public static String getCurrentDisplayRefreshRate(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            return null;
        SurfaceView unitySurface = getUnitySurfaceView(activity);
        if (unitySurface == null)
            return null;

        Display display = unitySurface.getDisplay();
        if (display == null)
            return null;

        JSONObject jRefreshRates = new JSONObject();
        Display.Mode[] possibleModes = display.getSupportedModes();
        JSONArray supportedRates = new JSONArray();
        try {
            jRefreshRates.put("Current", Math.round(display.getRefreshRate()));
            // distinct works on the raw float rates before rounding: modes that differ only in
            // resolution collapse to one entry, while 59.94 and 60.0 each add 60.
            for (Object fps : Arrays.stream(possibleModes).map(mode -> mode.getRefreshRate()).distinct().toArray()) {
                supportedRates.put(Math.round((Float)fps));
            }
            jRefreshRates.put("Supported", supportedRates);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize refresh rate info", e);
            return null;
        }

        return jRefreshRates.toString();
    }

    /**
     * Intended to be called after the surface is recreated, so that the rate chosen earlier takes
     * effect again.
     */
    public static void restoreRefreshRate(Activity activity) {
        if (SetRefreshRate != -1) {
            setDisplayRefreshRate(activity, SetRefreshRate);
        }
    }

    /**
     * The view id is looked up by resource name at runtime, so the layout must contain a view with
     * the id unitySurfaceView; otherwise a warning is logged and null is returned.
     */
    private static SurfaceView getUnitySurfaceView(Activity activity) {
        int unitySurfaceViewID = activity.getResources().getIdentifier("unitySurfaceView", "id", activity.getPackageName());
        SurfaceView unitySurface = activity.findViewById(unitySurfaceViewID);
        if (unitySurface == null) {
            Log.w(TAG, "Can't find SurfaceView with id = " + unitySurfaceViewID);
            return null;
        }
        return unitySurface;
    }

    /**
     * Never returns null: a missing, empty or malformed native_data asset gives an empty
     * JSONObject.
     */
    public static JSONObject getSettingsObject(Context context) {
        JSONObject json = getJsonObject(context, "native_data");
        if (json == null) {
            json = new JSONObject();
        }
        return json;
    }

    /**
     * Returns null when the asset cannot be opened, has no content or is not a JSON object; errors
     * are logged.
     */
    public static JSONObject getJsonObject(Context context, String name)
    {
        // load json data from assets
        JSONObject jsonData = null;
        InputStream demoDataStream = null;
        try
        {
            demoDataStream = context.getAssets().open(name);
            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded as UTF-8.
            byte[] buffer = new byte[demoDataStream.available()];
            int size = demoDataStream.read(buffer);
            if (size > 0) {
                String strData = new String(buffer, StandardCharsets.UTF_8);
                jsonData = new JSONObject(strData);
            }
        }
        catch (IOException ioException)
        {
            Log.e(TAG, "Failed to load embedded data due to I/O error", ioException);
        }
        catch (JSONException jsonException) {
            Log.e(TAG, "Failed to load embedded data due to wrong json format", jsonException);
        }
        finally {
            // The stream is closed in finally so that it is released on both the success and the
            // error paths.
            if (demoDataStream != null)
                try {
                    demoDataStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return jsonData;
    }
}

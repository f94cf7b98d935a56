/*
 * Gathers device status into JSON for reports. Screen size lives in one shared static object,
 * filled from window bounds on API 30 and newer or from display metrics otherwise. Wi-Fi
 * connection info is cached and reused for a refresh interval read from the filter registry's
 * settings. The received-traffic rate is sampled over a 100 ms sleep, and memory figures are given
 * in megabytes. All state is static, and errors in the collectors are logged rather than thrown,
 * except from getWifiInfo.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceStatusInfo {

    public static final String TAG = StringFog.decrypt("", "");

    public static final String rxSpeedKey = StringFog.decrypt("", "");
    public static final String rxTotalKey = StringFog.decrypt("", "");
    public static final String availMemKey = StringFog.decrypt("", "");
    public static final String thresholdKey = StringFog.decrypt("", "");
    public static final String lowMemoryKey = StringFog.decrypt("", "");
    public static final String totalMemKey = StringFog.decrypt("", "");

    public static final String widthKey = StringFog.decrypt("", "");
    public static final String heightKey = StringFog.decrypt("", "");
    public static final String LEVEL_KEY = StringFog.decrypt("", "");
    public static final String PERCENT_KEY = StringFog.decrypt("", "");

    public static final String extraKey1 = StringFog.decrypt("", "");
    public static final String supplicantStateKey = StringFog.decrypt("", "");
    public static final String rssiKey = StringFog.decrypt("", "");
    public static final String linkSpeedKey = StringFog.decrypt("", "");
    public static final String timestampKey = StringFog.decrypt("", "");

    public static final String NETWORK_STATE = StringFog.decrypt("", "");
    public static final String refreshIntervalKey = StringFog.decrypt("", "");
    public static final String NETWORK_TYPE = StringFog.decrypt("", "");
    public static final String NETWORK_TYPE_NAME = StringFog.decrypt("", "");
    public static final String NETWORK_SUBTYPE = StringFog.decrypt("", "");
    public static final String NETWORK_SUBTYPE_NAME = StringFog.decrypt("", "");
    public static final String NETWORK_OPERATOR = StringFog.decrypt("", "");
    public static final String NETWORK_OPERATOR_NAME = StringFog.decrypt("", "");
    public static final String NETWORK_COUNTRY_ISO = StringFog.decrypt("", "");
    public static final String SIM_OPERATOR = StringFog.decrypt("", "");
    public static final String SIM_OPERATOR_NAME = StringFog.decrypt("", "");
    public static final String STATS = StringFog.decrypt("", "");


    /**
     * The elapsedRealtime of the last Wi-Fi query, compared with the refresh interval to decide
     * whether the cache is reused.
     */
    public static volatile long lastWifiQueryMs;

    /**
     * Result of the last Wi-Fi query. It is null until the first call, which always queries.
     */
    public static volatile JSONObject cachedWifiInfo;

    /**
     * Read under the class lock by mergeExtras.
     */
    public static JSONObject cachedExtras;

    /**
     * A null context returns at once. If the window-bounds path throws, the error is logged and
     * the display-metrics path runs. An error there is logged and swallowed.
     */
    public static synchronized void updateScreenSize(Context paramContext) {
        if (paramContext == null) return;

        try {
            WindowManager localWindowManager =
                    ((WindowManager) paramContext.getSystemService(StringFog.decrypt("", "")));
            // window metrics are only available from API 30; otherwise fall back to display metrics
            if (localWindowManager != null && Build.VERSION.SDK_INT >= 30) {
                try {
                    Rect localRect = localWindowManager.getCurrentWindowMetrics().getBounds();
                    if (localRect != null) {
                        // Height goes first, matching setScreenSize's parameter order. The return
                        // skips the display-metrics fallback.
                        setScreenSize(localRect.height(), localRect.width());
                        return;
                    }
                } catch (Throwable err) {
                    Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt(
                            "",
                            ""), err, null, false);
                }
            }

            Object localObject1 = paramContext.getResources();
            if (localObject1 != null) {
                DisplayMetrics overlayDisplayDensities = ((Resources) localObject1).getDisplayMetrics();
                if (overlayDisplayDensities != null) {
                    setScreenSize(overlayDisplayDensities.heightPixels, overlayDisplayDensities.widthPixels);
                }
            }
        } catch (Throwable localThrowable) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt(
                    "",
                    ""), localThrowable, null, false);
        }
    }

    /**
     * Measures through the application context rather than the activity itself; a null activity is
     * ignored.
     */
    public static synchronized void trackActivity(Activity paramActivity) {
        if (paramActivity != null) {
            updateScreenSize(paramActivity.getApplicationContext());
        }
    }


    /**
     * Ignores any size that is not positive, so a zero-size result keeps the earlier values or the
     * -1 defaults. The values are written into the shared object from getScreenInfo, so every
     * holder of that object sees the change.
     */
    public static void setScreenSize(int screenHeight, int screenWidth) {
        if ((screenHeight <= 0) || (screenWidth <= 0)) return;
        try {
            JSONObject jsonOb = getScreenInfo();

            jsonOb.put(widthKey, screenWidth);
            jsonOb.put(heightKey, screenHeight);
        } catch (Throwable throwErr) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt(
                    "",
                    ""), throwErr, null, false);
        }
    }

    public static JSONObject screenInfo = null;

    /**
     * Creates the shared object on first use, with width and height set to -1 until a real size is
     * stored. Later calls return that same instance.
     */
    public static synchronized JSONObject getScreenInfo() {
        if (screenInfo == null) {
            JSONObject jsonOb = new JSONObject();
            screenInfo = jsonOb;

            String str2 = widthKey;
            int i = -1;
            try {
                jsonOb.put(str2, i);

                screenInfo.put(heightKey, -1);
            } catch (JSONException jsonErr) {
            }
        }
        JSONObject jsonOb = screenInfo;
        return jsonOb;
    }


    /**
     * Reuses the cached result while fewer than the interval's milliseconds have passed since the
     * last query. The interval is the settings value clamped at 0, or 0 when there are no
     * settings. For example, with 5000 and a query 3000 ms ago, the cache is returned. With 0,
     * every call queries again, because elapsedRealtime never goes backwards.
     */
    public static JSONObject getWifiInfo(Context context) throws JSONException {
        if (cachedWifiInfo != null) {
            // reuse the cached wifi info while the configured refresh interval has not passed
            AdTypeFilter adsC = (AdTypeFilter) FilterRegistry.getInstance();
            JSONObject settings;
            // Only the settings reference is read under the filter's lock; the interval is read
            // from it afterwards.
            synchronized (adsC) {
                settings = adsC.settings;
            }
            int refInterval = settings == null ? 0 : Math.max(0, settings.optInt(refreshIntervalKey, 0));

            if (SystemClock.elapsedRealtime() - lastWifiQueryMs < refInterval) {
                JSONObject wifiInfo = JsonUtils.copyAndStrip(cachedWifiInfo, false);
                return wifiInfo;
            }
        }

        WifiInfo hardwareInfo =
                ((WifiManager) context.getSystemService(StringFog.decrypt("", "")))
                        .getConnectionInfo();
        JSONObject wifiJsnOb = new JSONObject();

        wifiJsnOb.put(timestampKey,
                System.currentTimeMillis());

        // The supplicant state is recorded whenever connection info exists. RSSI and link speed
        // are added only once the state is COMPLETED.
        if (hardwareInfo != null) {
            wifiJsnOb.put(supplicantStateKey,
                    hardwareInfo.getSupplicantState());

            if (hardwareInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                wifiJsnOb.put(rssiKey,
                        hardwareInfo.getRssi());
                wifiJsnOb.put(linkSpeedKey,
                        hardwareInfo.getLinkSpeed());
            }
        }

        cachedWifiInfo = wifiJsnOb;

        // Cache age is measured with elapsedRealtime, which wall-clock changes do not move. The
        // timestamp stored in the JSON is wall-clock time.
        lastWifiQueryMs = SystemClock.elapsedRealtime();

        JSONObject wifiInf = JsonUtils.copyAndStrip(cachedWifiInfo, false);
        return wifiInf;
    }

    /**
     * Takes the cached extras under the class lock, then passes them through copyAndStrip and
     * merges the result into source outside the lock.
     */
    public static void mergeExtras(JSONObject source) {
        JSONObject extras;
        synchronized (DeviceStatusInfo.class) {
            extras = cachedExtras;
        }
        JSONObject collectedExtras = JsonUtils.copyAndStrip(extras, false);
        JsonUtils.mergeInto(source, collectedExtras, false);
    }

    /**
     * Blocks the calling thread for about 100 ms. The rate is the bytes received during the sleep,
     * scaled to one second. For example, 5000 bytes over 100 ms gives round(1000 / 100 * 5000) =
     * 50000. Nothing is written when traffic stats are unsupported.
     */
    public static void addTrafficStats(JSONObject json) {
        try {
            long rxBytes = TrafficStats.getTotalRxBytes();
            if (rxBytes != TrafficStats.UNSUPPORTED) {
                long stamp1 = System.currentTimeMillis();
                Thread.sleep(100);
                long stamp2 = System.currentTimeMillis();

                long rxBytesNow = TrafficStats.getTotalRxBytes();

                float timeDelta = (stamp2 - stamp1);
                int rxSpeed = Math.round(1000.0F / timeDelta * (rxBytesNow - rxBytes));
                json.put(rxSpeedKey, rxSpeed);
                json.put(rxTotalKey, rxBytesNow);
            }
        } catch (Throwable throwErr) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt(
                    "",
                    ""), throwErr, null, false);
        }
    }

    /**
     * Available memory, threshold and total are written in whole megabytes by integer division, so
     * 1,572,864,000 bytes becomes 1500. The low-memory key is added only when the flag is true. On
     * failure, the keys already written stay.
     */
    public static void addMemoryInfo(Context context, JSONObject jsonObject) {
        try {
            ActivityManager thman = ((ActivityManager)
                    context.getSystemService(StringFog.decrypt("", "")));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            //get memory info
            thman.getMemoryInfo(memoryInfo);

            //add to object
            jsonObject.put(availMemKey,
                    memoryInfo.availMem / (1024 * 1024L)); // MB
            jsonObject.put(thresholdKey,
                    memoryInfo.threshold / (1024 * 1024L)); // MB
            if (memoryInfo.lowMemory) {
                jsonObject.put(lowMemoryKey,
                        memoryInfo.lowMemory);
            }
            jsonObject.put(totalMemKey,
                    memoryInfo.totalMem / (1024 * 1024L)); // MB

        } catch (Throwable throwable) {
            Logger.logError(TAG, StringFog.decrypt(
                    "",
                    "")
                    + throwable.getLocalizedMessage());
        }
    }

    /**
     * Returns 0 when the lookup fails; otherwise returns available memory in whole megabytes, cast
     * to int.
     */
    public static int getAvailMemoryMb(Context context) {
        int availableMem = 0;
        try {
            ActivityManager thman = ((ActivityManager)
                    context.getSystemService(StringFog.decrypt("", "")));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            thman.getMemoryInfo(memoryInfo);

            availableMem =
                    (int) (memoryInfo.availMem / (1024 * 1024L)); // MB
        } catch (Throwable throwable) {
            Logger.logError(TAG, StringFog.decrypt(
                    "",
                    "")
                    + throwable.getLocalizedMessage());
        }
        return availableMem;
    }
}

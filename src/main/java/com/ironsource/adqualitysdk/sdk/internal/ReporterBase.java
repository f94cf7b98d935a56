/*
 * Builds the device and session JSON sent with events. getDeviceInfo starts from an empty object,
 * has fillDeviceInfo add the full field set, and then adds a device id kept in shared preferences.
 * fillDeviceInfo always adds identifiers and the app version. When deepStats is set, it also
 * gathers session state, timezone, SDK version, app framework, build fields, package info, Wi-Fi,
 * mobile network, traffic, memory, screen stats and tracker extras. Several of these probes have
 * their own catch, so one failing source leaves the fields already added in place.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReporterBase {
    public static final String TAG = StringFog.decrypt("", "");
    public final Context context;
    public final SessionState tracker;
    /**
     * Added to the payload only when it is positive.
     */
    public final long startTime;

    public ReporterBase(Context context, SessionState tracker, long startTime) {
        this.context = context;
        this.tracker = tracker;
        this.startTime = startTime;
        // Created only for its constructor's side effect; the instance is discarded.
        new ContextHolder(context); // init ContextHolder
    }

    public final JSONObject getDeviceInfo(boolean isFirstEvent) throws JSONException {
        JSONObject data = new JSONObject();
        // With deepStats true and debug false, the payload gets every stat except the SIM operator
        // fields.
        data = fillDeviceInfo(data, isFirstEvent, true, false);

        try {
            // Mode 0 is MODE_PRIVATE. A missing or empty id is left out, and any failure is logged
            // while the rest of data is still returned.
            String deviceId = context.getSharedPreferences(DeviceIdentifier.PREFS_NAME, 0).getString(DeviceIdentifier.deviceIdKey, null);
            if (!TextUtils.isEmpty(deviceId)) {
                data.put(StringFog.decrypt("", ""), deviceId);
            }
        } catch (Throwable e) {
            Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
        }
        return data;
    }

    public JSONObject fillDeviceInfo(JSONObject data, boolean isFirstEvent, boolean deepStats, boolean debug) throws JSONException {
        // A null data argument is treated as an empty object.
        JSONObject deviceInfo = JsonUtils.copyAndStrip(data == null ? new JSONObject() : data, false);

        // The advertising id wins, and the user id is written only when the advertising id is null
        // or empty.
        if (!TextUtils.isEmpty(tracker.advertisingId)) {
            deviceInfo.put(StringFog.decrypt("", ""), tracker.advertisingId);
        } else if (!TextUtils.isEmpty(tracker.userId)) {
            deviceInfo.put(StringFog.decrypt("", ""), tracker.userId);
        }

        String appVersion = tracker.appVersion;
        if (!TextUtils.isEmpty(appVersion)) {
            deviceInfo.put(StringFog.decrypt("", ""), appVersion);
        }

        if (deepStats) {
            if (startTime > 0) deviceInfo.put(StringFog.decrypt("", ""), startTime);

            deviceInfo.put(StringFog.decrypt("", ""), tracker.debugMode);

            deviceInfo.put(StringFog.decrypt("", ""), tracker.deviceIdType);

            String sessionId;
            // Only the session id is read under the tracker's lock; the other tracker fields are
            // read without it.
            synchronized (tracker) {
                sessionId = tracker.sessionId;
            }
            deviceInfo.put(StringFog.decrypt("", ""), sessionId);

            // The timezone value below uses the raw offset, which ignores daylight saving, and
            // turns it into hours. For example, 19800000 ms gives 5.5.
            deviceInfo.put(StringFog.decrypt("", ""), tracker.enabled);

            // timezone offset in hours
            deviceInfo.put(StringFog.decrypt("", ""), (double) Calendar.getInstance().getTimeZone().getRawOffset() / (60 * 60 * 1000));

            // sdk version
            deviceInfo.put(StringFog.decrypt("", ""), IronSourceAdQuality.getSDKVersion());

            // detect the app framework by probing for its classes
            String framework;
            // Probes two classes in order, and the first one found decides the framework; if
            // neither is found, the third value is used. Only ClassNotFoundException is caught.
            try {
                Class.forName(StringFog.decrypt("", ""));
                framework = AppInfo.extraKeyOne;
            } catch (ClassNotFoundException e) {
                try {
                    Class.forName(StringFog.decrypt("", ""));
                    framework = AppInfo.extraKeyTwo;
                } catch (ClassNotFoundException e1) {
                    framework = AppInfo.extraKeyThree;
                }
            }
            deviceInfo.put(StringFog.decrypt("", ""), framework);

            // device model and manufacturer
            deviceInfo.put(StringFog.decrypt("", ""), Build.MODEL);
            deviceInfo.put(StringFog.decrypt("", ""), Build.MANUFACTURER);

            deviceInfo.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));

            // Android operating system version
            deviceInfo.put(StringFog.decrypt("", ""), Build.VERSION.RELEASE);

            AppInfo.addPackageInfo(context, deviceInfo);

            try {
                // 0 is PackageManager.PERMISSION_GRANTED, so Wi-Fi details are merged only when
                // the permission is held.
                if (context.checkCallingOrSelfPermission(StringFog.decrypt("", "")) == 0) {
                    JsonUtils.mergeInto(deviceInfo, DeviceStatusInfo.getWifiInfo(context), false);
                }
            } catch (Throwable e) {
                Logger.logErrorWithThrowable(DeviceStatusInfo.TAG, DeviceStatusInfo.TAG, StringFog.decrypt("", ""), e, null, false);
            }

            // identify networking
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt("", ""));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringFog.decrypt("", ""));
                // Type 0 is ConnectivityManager.TYPE_MOBILE, so only the mobile connection is
                // described. Operator details are added only while it is CONNECTED, and SIM fields
                // only when debug is set. A null manager throws and is caught and logged, keeping
                // the fields added so far.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
                if (networkInfo != null) {
                    deviceInfo.put(DeviceStatusInfo.NETWORK_STATE, networkInfo.getState());
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        deviceInfo.put(DeviceStatusInfo.NETWORK_TYPE, networkInfo.getType());
                        deviceInfo.put(DeviceStatusInfo.NETWORK_TYPE_NAME, networkInfo.getTypeName());
                        deviceInfo.put(DeviceStatusInfo.NETWORK_SUBTYPE, networkInfo.getSubtype());
                        deviceInfo.put(DeviceStatusInfo.NETWORK_SUBTYPE_NAME, networkInfo.getSubtypeName());
                        deviceInfo.put(DeviceStatusInfo.NETWORK_OPERATOR, telephonyManager.getNetworkOperator());
                        deviceInfo.put(DeviceStatusInfo.NETWORK_OPERATOR_NAME, telephonyManager.getNetworkOperatorName());
                        deviceInfo.put(DeviceStatusInfo.NETWORK_COUNTRY_ISO, telephonyManager.getNetworkCountryIso());
                        if (debug) {
                            deviceInfo.put(DeviceStatusInfo.SIM_OPERATOR, telephonyManager.getSimOperator());
                            deviceInfo.put(DeviceStatusInfo.SIM_OPERATOR_NAME, telephonyManager.getSimOperatorName());
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.logErrorWithThrowable(DeviceStatusInfo.TAG, DeviceStatusInfo.TAG, StringFog.decrypt("", ""), e, null, false);
            }

            DeviceStatusInfo.addTrafficStats(deviceInfo);

            DeviceStatusInfo.mergeExtras(deviceInfo);

            // Marks whether this payload belongs to the first event.
            deviceInfo.put(StringFog.decrypt("", ""), isFirstEvent);

            DeviceStatusInfo.addMemoryInfo(context, deviceInfo);

            try {
                // Only JSONException is caught here; in that case the stats entry is simply
                // omitted.
                JSONObject task = DeviceStatusInfo.getScreenInfo();
                JSONObject copy = JsonUtils.copyAndStrip(task, false);
                deviceInfo.put(DeviceStatusInfo.STATS, copy);
            } catch (JSONException ignore) {}

            // add tracker extras
            try {
                // Removing two keys acts on a new JSONObject, not on tracker.extras. If nothing is
                // left after removal, the extras entry is omitted.
                JSONObject extras = new JSONObject(tracker.extras);
                extras.remove(StringFog.decrypt("", ""));
                extras.remove(StringFog.decrypt("", ""));
                if (extras.length() > 0) {
                    deviceInfo.putOpt(StringFog.decrypt("", ""), extras);
                }
            } catch (Exception e) {
                Logger.logErrorWithThrowable(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
            }
        }
        return deviceInfo;
    }

}

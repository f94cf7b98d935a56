package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.UUID;

public abstract class DeviceIdentifier {

    /**
     * The key used to store the generated device ID in SharedPreferences.
     */
    public static final String deviceIdKey = StringFog.decrypt("", "");
    public static final String PREFS_NAME = StringFog.decrypt("", "");

    /**
     * Retrieves a device identifier, following this fallback order:
     * <ol>
     *   <li>Value read from secure settings</li>
     *   <li>Previously generated UUID (stored in SharedPreferences)</li>
     *   <li>Newly generated UUID (stored in SharedPreferences for future use)</li>
     * </ol>
     *
     * @param context The application context used to access system services and preferences.
     * @return A string identifying the device.
     */
    public static String getDeviceId(Context context) {
        // 1. Attempt to read the identifier from secure settings
        String deviceId = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                StringFog.decrypt("", "")
        );

        // 2. If it is unavailable, fall back to a stored UUID
        if (deviceId == null) {
            Logger.logError(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", "")
            );

            // Access SharedPreferences for storing the UUID
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            // 2a. Attempt to retrieve previously generated UUID
            deviceId = preferences.getString(deviceIdKey, null);

            // 2b. If UUID is missing or empty, generate and store a new one
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                preferences
                        .edit()
                        .putString(deviceIdKey, deviceId)
                        .commit(); // Commit synchronously to ensure persistence
            }
        }

        return deviceId;
    }
}

/*
 * Reads three integer extras from a received broadcast intent into a JSON object and publishes
 * that object as DeviceStatusInfo.cachedExtras. One extra is stored as it is under the level key,
 * and the other two are combined into a rounded percentage. The publish takes a lock on the
 * DeviceStatusInfo class.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject batteryData = new JSONObject();

        try {
            if (intent != null) {
                // -1 marks an absent extra, and getIntExtra also falls back to -1.
                int level = -1;

                if (intent.hasExtra(StringFog.decrypt("", ""))) {
                    level = intent.getIntExtra(StringFog.decrypt("", ""), -1);
                }

                batteryData.put(DeviceStatusInfo.LEVEL_KEY, level);

                int currentLevel = -1;

                if (intent.hasExtra(StringFog.decrypt("", ""))) {
                    currentLevel = intent.getIntExtra(StringFog.decrypt("", ""), -1);
                }

                int maxLevel = -1;
                if (intent.hasExtra(StringFog.decrypt("", ""))) {
                    maxLevel = intent.getIntExtra(StringFog.decrypt("", ""), -1);
                }

                // The arithmetic is done in float and then rounded: current 50 and max 200 give
                // 25.0, which is stored as 25.
                float normalizedLevel = 100.0F * currentLevel / maxLevel;

                batteryData.put(DeviceStatusInfo.PERCENT_KEY,
                        Math.round(normalizedLevel));
            }
        } catch (Throwable throwable) {
            // The object is still published on failure and keeps whatever keys were put before the
            // exception.
            Logger.logError(DeviceStatusInfo.TAG, StringFog.decrypt("", "")
                    + throwable.getLocalizedMessage());
        }

        // This runs even when intent is null, and an empty object then replaces the previous
        // cache. Holding the class lock lets readers that synchronize on DeviceStatusInfo.class
        // see the whole object.
        synchronized (DeviceStatusInfo.class) {
            DeviceStatusInfo.cachedExtras = batteryData;
        }
    }
}

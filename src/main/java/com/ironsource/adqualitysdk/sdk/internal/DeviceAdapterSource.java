/*
 * Takes several device readings and adds a fixed integer code (50 to 56) to a list for each
 * reading that crosses its threshold, then returns the codes in a SettingsSnapshot together with a
 * JSON summary of the raw readings. The snapshot's first argument is true only when no code was
 * added. Every reading is guarded: a failing memory or sensor query falls back to 0, which trips
 * its code, while a failing timing or broadcast reading falls back to a value that adds no code.
 * matchesBuildMarkers is static and tests Build.PRODUCT and Build.MODEL against the two marker
 * arrays.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * An {@link DataCollector} that collects device signals: processor count,
 * memory, timing jitter of a fixed workload, build markers, sensor count
 * and an extra from a sticky broadcast.
 */
public final class DeviceAdapterSource implements DataCollector {
    /**
     * Markers are matched as case-insensitive substrings by matchesBuildMarkers.
     */
    public static final String[] PRODUCT_MARKERS = {
            StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", "")};
    public static final String[] MODEL_MARKERS = {
            StringFog.decrypt("", ""), StringFog.decrypt("", "")};

    /**
     * Used for the system service lookups and the sticky broadcast query.
     */
    public final Context context;

    /** Creates a new device adapter source. */
    public DeviceAdapterSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    /** Executes device checks and produces an {@link SettingsSnapshot}. */
    @Override
    public final SettingsSnapshot collect() {
        ArrayList codes = new ArrayList();

        // processor count
        int processors = Runtime.getRuntime().availableProcessors();
        // Fewer than 3 available processors adds code 50.
        if (processors < 3) {
            codes.add(50);
        }

        // total memory in MiB
        long mem;
        try {
            ActivityManager am = (ActivityManager) this.context.getSystemService(StringFog.decrypt("", ""));
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // totalMem is converted from bytes to MiB by integer division, e.g. 2147483648
                // bytes becomes 2048. Below 1024 MiB, including the 0 fallback, code 51 is added.
                mem = mi.totalMem / (1024L * 1024L);
            } else {
                mem = 0L;
            }
        } catch (Exception e) {
            mem = 0L;
        }
        if (mem < 1024L) {
            codes.add(51);
        }

        // mean and variance of the run time of a fixed workload
        long variance;
        long mean;
        try {
            // The same loop is timed five times, and each duration is stored in nanoseconds.
            long[] l = new long[5];
            int run = 0;
            while (run < 5) {
                long start = System.nanoTime();
                long sum = 0;
                int i;
                for (i = 0; i < 10000; ++i) {
                    sum += (long) i * (long) i;
                }
                l[run] = System.nanoTime() - start;
                // Reading sum after each run keeps the loop's result in use; the sum of squares
                // below 10000 is about 3.3e11, so it never equals Long.MIN_VALUE.
                if (sum == Long.MIN_VALUE) {
                    throw new RuntimeException(StringFog.decrypt("", ""));
                }
                ++run;
            }
            double average = 0.0;
            for (int idx = 0; idx < 5; ++idx) {
                average += (double) l[idx];
            }
            // The variance divides by 5, not by 4, and an average of 0 sets both mean and variance
            // to 0.
            average /= 5.0;
            if (average == 0.0) {
                mean = 0L;
                variance = 0L;
            } else {
                double squares = 0.0;
                for (int idx = 0; idx < 5; ++idx) {
                    double delta = ((double) l[idx]) - average;
                    squares += delta * delta;
                }
                squares /= 5.0;
                mean = (long) average;
                variance = (long) squares;
            }
        } catch (Exception e) {
            mean = 0L;
            variance = -1L;
        }
        // Code 52 is added when the standard deviation exceeds half the mean, e.g. mean 100000 ns
        // with variance 4e9 gives a deviation of about 63246 and a ratio of 0.63. The failure
        // value -1 for variance skips this test.
        if (variance > 0L && mean > 0L) {
            double deviation = Math.sqrt((double) variance);
            if (deviation / ((double) mean) > 0.5) {
                codes.add(52);
            }
        }

        // build product and model
        if (DeviceAdapterSource.matchesBuildMarkers()) {
            codes.add(53);
        }

        // build fingerprint
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        // The fingerprint is lowercased but the constants are not, so an uppercase letter in a
        // constant could never match. Either hit adds code 54.
        if (fingerprint.contains(StringFog.decrypt("", "")) || fingerprint.contains(StringFog.decrypt("", ""))) {
            codes.add(54);
        }

        // sensor count
        int sensorCount = 0;
        try {
            SensorManager sm = (SensorManager) this.context.getSystemService(StringFog.decrypt("", ""));
            if (sm != null) {
                // All sensor types are counted; fewer than 5, including the 0 fallback, adds code
                // 55.
                sensorCount = sm.getSensorList(Sensor.TYPE_ALL).size();
            }
        } catch (Exception e) {
            sensorCount = 0;
        }
        if (sensorCount < 5) {
            codes.add(55);
        }

        // extra from a sticky broadcast
        int stickyExtra = -1;
        try {
            IntentFilter filter = new IntentFilter(StringFog.decrypt("", ""));
            // Passing a null receiver registers nothing and returns the current sticky intent, or
            // null if there is none. A missing extra reads as -1, and only the exact value 250
            // adds code 56.
            Intent intent = this.context.registerReceiver(null, filter);
            if (intent != null) stickyExtra = intent.getIntExtra(StringFog.decrypt("", ""), -1);
        } catch (Exception e) {
            stickyExtra = -1;
        }
        if (stickyExtra == 250) {
            codes.add(56);
        }

        // combined build flag
        JSONObject signalsObj = new JSONObject();
        try {
            String flagKey = StringFog.decrypt("", "");
            // The same tests behind codes 53 and 54 are recomputed, and the flag is true if either
            // holds. If put fails, signalsObj stays empty.
            boolean matched = DeviceAdapterSource.matchesBuildMarkers();
            if (!matched) {
                String fingerprintLower = Build.FINGERPRINT.toLowerCase();
                if (!fingerprintLower.contains(StringFog.decrypt("", "")) && !fingerprintLower.contains(StringFog.decrypt("", ""))) {
                    matched = false;
                } else {
                    matched = true;
                }
            }
            signalsObj.put(flagKey, matched);
        } catch (Exception e) {
        }

        String summary;
        try {
            JSONObject json = new JSONObject();
            json.put(StringFog.decrypt("", ""), processors);
            json.put(StringFog.decrypt("", ""), mem);
            json.put(StringFog.decrypt("", ""), variance);
            json.put(StringFog.decrypt("", ""), sensorCount);
            json.put(StringFog.decrypt("", ""), stickyExtra);
            // optBoolean falls back to false when the flag was never stored. The mean is not part
            // of the summary, and if building the JSON fails a constant string is used instead.
            json.put(StringFog.decrypt("", ""), signalsObj.optBoolean(StringFog.decrypt("", ""), false));
            summary = json.toString();
        } catch (Exception e) {
            summary = StringFog.decrypt("", "");
        }
        // The codes are boxed Integers in an untyped list.
        return new SettingsSnapshot(codes.isEmpty(), codes, summary, null);
    }

    /** Returns true if the build product or model contains one of the markers. */
    public static boolean matchesBuildMarkers() {
        // Product markers are checked before model markers, and the first substring hit returns
        // true.
        String p = Build.PRODUCT.toLowerCase();
        String m = Build.MODEL;
        String[] products = PRODUCT_MARKERS;
        int productsLen = products.length;
        int productsIdx = 0;
        while (productsIdx < productsLen) {
            String productMarker = products[productsIdx];
            if (p.contains(productMarker.toLowerCase())) {
                return true;
            }
            ++productsIdx;
        }
        String[] models = MODEL_MARKERS;
        int modelsLen = models.length;
        int modelsIdx = 0;
        while (modelsIdx < modelsLen) {
            String modelMarker = models[modelsIdx];
            if (m.toLowerCase().contains(modelMarker.toLowerCase())) {
                return true;
            }
            ++modelsIdx;
        }
        return false;
    }
}

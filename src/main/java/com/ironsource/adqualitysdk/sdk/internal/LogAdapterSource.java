/*
 * Samples the device's accelerometer, gyroscope, pressure and magnetic-field sensors for about
 * half a second on a private HandlerThread, then reduces the readings to integer codes plus a JSON
 * details string in a SettingsSnapshot. A SensorSampleListener fills two sample lists and two
 * single-value holders while collect() waits on a latch. After the listeners are removed, the
 * lists feed averageVariance and a still-sample ratio, and brightness and pressure availability
 * are added to the details. The snapshot's first flag is true only when no code was recorded.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class LogAdapterSource
implements DataCollector {
    public final Context context;

    public LogAdapterSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final SettingsSnapshot collect() {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(StringFog.decrypt("", ""));
        // Without a SensorManager nothing can be sampled, so the snapshot returns at once as
        // failed, with code 60 and no details.
        if (sensorManager == null) {
            arrayList.add(60);
            return new SettingsSnapshot(false, arrayList, null, StringFog.decrypt("", ""));
        }
        // Types 1, 4, 6 and 2 are the platform's accelerometer, gyroscope, pressure and
        // magnetic-field sensors; a missing accelerometer or magnetometer adds no code here.
        Sensor accelerometer = sensorManager.getDefaultSensor(1);
        Sensor gyroscope = sensorManager.getDefaultSensor(4);
        Sensor pressure = sensorManager.getDefaultSensor(6);
        Sensor magneticField = sensorManager.getDefaultSensor(2);
        if (gyroscope == null) {
            arrayList.add(61);
        }
        if (pressure == null) {
            arrayList.add(62);
        }
        CopyOnWriteArrayList<float[]> copyOnWriteArrayList = new CopyOnWriteArrayList<float[]>();
        CopyOnWriteArrayList<float[]> copyOnWriteArrayList2 = new CopyOnWriteArrayList<float[]>();
        // The listener writes from the handler thread and this thread reads afterwards; the NaN
        // seed marks a holder that was never written.
        float[] fArray = new float[]{Float.NaN};
        float[] fArray2 = new float[]{Float.NaN};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        HandlerThread handlerThread = new HandlerThread(StringFog.decrypt("", ""));
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        SensorSampleListener sensorEventListener = new SensorSampleListener(copyOnWriteArrayList, copyOnWriteArrayList2, fArray, fArray2);
        // Sample the sensors for a short window, then stop listening.
        try {
            if (accelerometer != null) {
                // Rate 0 requests the fastest delivery, and passing the handler moves the
                // callbacks onto the background thread.
                sensorManager.registerListener(sensorEventListener, accelerometer, 0, handler);
            }
            if (gyroscope != null) {
                sensorManager.registerListener(sensorEventListener, gyroscope, 0, handler);
            }
            if (pressure != null) {
                sensorManager.registerListener(sensorEventListener, pressure, 0, handler);
            }
            if (magneticField != null) {
                sensorManager.registerListener(sensorEventListener, magneticField, 0, handler);
            }
            handler.postDelayed(new CountDownTask(countDownLatch), 500L);
            // The wait is capped at 600 ms, 100 ms past the posted task, so collection ends even
            // if the latch is never released.
            countDownLatch.await(600L, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException interruptedException) {
            Thread.currentThread().interrupt();
        }
        finally {
            // Unregistering before the lists are read stops further writes; quitSafely lets queued
            // callbacks finish, then ends the thread.
            sensorManager.unregisterListener(sensorEventListener);
            handlerThread.quitSafely();
        }
        double d = LogAdapterSource.averageVariance(copyOnWriteArrayList);
        float f;
        if (copyOnWriteArrayList.isEmpty()) {
            f = 0.0f;
        } else {
            int n = 0;
            for (float[] sample : copyOnWriteArrayList) {
                // A sample counts as still when its three absolute axis values sum below 0.05; 19
                // still samples out of 20 give 0.95, which exceeds 0.9 and adds code 63.
                if (Math.abs(sample[0]) + Math.abs(sample[1]) + Math.abs(sample[2]) < 0.05f) {
                    ++n;
                }
            }
            f = (float) n / copyOnWriteArrayList.size();
        }
        // An accelerometer that exists but delivered nothing in the window gets the same code as a
        // missing SensorManager.
        if (copyOnWriteArrayList.isEmpty() && accelerometer != null) {
            arrayList.add(60);
        }
        if (f > 0.9f) {
            arrayList.add(63);
        }
        double d2 = LogAdapterSource.averageVariance(copyOnWriteArrayList2);
        Float brightness;
        try {
            // The setting is read on a 0–255 scale, so 255 gives 1.0 and 128 about 0.502; -1 or an
            // exception leaves brightness null and out of the JSON, and only an exact zero adds
            // code 64.
            int n2 = Settings.System.getInt(this.context.getContentResolver(), StringFog.decrypt("", ""), -1);
            if (n2 >= 0) {
                brightness = n2 / 255.0f;
            } else {
                brightness = null;
            }
        }
        catch (Exception exception) {
            brightness = null;
        }
        if (brightness != null && brightness.floatValue() == 0.0f) {
            arrayList.add(64);
        }
        boolean bl = pressure != null;
        // NaN still in the second holder means no value arrived, so that key is left out.
        Float lastValue = Float.isNaN(fArray2[0]) ? null : Float.valueOf(fArray2[0]);
        String details;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringFog.decrypt("", ""), d);
            jSONObject.put(StringFog.decrypt("", ""), d2);
            jSONObject.put(StringFog.decrypt("", ""), f);
            if (brightness != null) {
                jSONObject.put(StringFog.decrypt("", ""), brightness.floatValue());
            }
            jSONObject.put(StringFog.decrypt("", ""), bl);
            if (lastValue != null) {
                jSONObject.put(StringFog.decrypt("", ""), lastValue.floatValue());
            }
            details = jSONObject.toString();
        }
        catch (Exception exception) {
            // If building the JSON fails, a fixed string stands in as the details.
            details = StringFog.decrypt("", "");
        }
        return new SettingsSnapshot(arrayList.isEmpty(), arrayList, details, null);
    }

    /**
     * Mean of the per-axis variances of three-axis samples.
     */
    public static double averageVariance(CopyOnWriteArrayList<float[]> samples) {
        // Fewer than two samples give 0; each sample needs at least three values, as axes 0 to 2
        // are read.
        if (samples.size() < 2) {
            return 0.0;
        }
        double total = 0.0;
        for (int axis = 0; axis <= 2; axis++) {
            double sum = 0.0;
            for (float[] sample : samples) {
                sum += (double) sample[axis];
            }
            double mean = sum / samples.size();
            double squares = 0.0;
            for (float[] sample : samples) {
                double delta = sample[axis] - mean;
                squares += delta * delta;
            }
            // Squared deviations are divided by n, not n-1: for samples (0,0,0) and (2,2,2) each
            // axis has mean 1 and variance 1, so the result is 3 / 3 = 1.
            total += squares / samples.size();
        }
        return total / 3.0;
    }
}

/*
 * Writes sensor callbacks into lists and one-slot arrays owned by the caller, who reads those
 * shared containers afterwards; the listener keeps no data of its own.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.List;

/**
 * Collects the samples of the sensor check: accelerometer and gyroscope readings, the last
 * magnetic field and pressure values.
 */
public final class SensorSampleListener implements SensorEventListener {
    public final List accelerometerSamples;
    public final List gyroscopeSamples;
    public final float[] lastMagneticField;
    public final float[] lastPressure;

    public SensorSampleListener(List accelerometerSamples, List gyroscopeSamples, float[] lastMagneticField, float[] lastPressure) {
        this.accelerometerSamples = accelerometerSamples;
        this.gyroscopeSamples = gyroscopeSamples;
        this.lastMagneticField = lastMagneticField;
        this.lastPressure = lastPressure;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values array is cloned because the framework may reuse the SensorEvent after
                // the callback returns, and a stored reference could then see later readings
                // overwrite earlier samples.
                accelerometerSamples.add(event.values.clone());
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroscopeSamples.add(event.values.clone());
                break;
            // Magnetic field and pressure keep only the first component of the latest reading, in
            // slot 0 of the caller's array. Other sensor types are ignored.
            case Sensor.TYPE_MAGNETIC_FIELD:
                lastMagneticField[0] = event.values[0];
                break;
            case Sensor.TYPE_PRESSURE:
                lastPressure[0] = event.values[0];
                break;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

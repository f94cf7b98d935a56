/*
 * Plays vibration patterns or single pulses, and cancels them, through the system Vibrator of
 * Unity's current activity. Each public method first calls getVibrator. That returns null when
 * there is no activity or the VIBRATE permission is not granted, and the caller then logs and
 * returns. On API 26 and above, VibrationEffect carries the amplitudes. On older devices, the
 * duration-only calls are used and amplitudes are dropped.
 */
package com.zalvera.nativeservices.vibrations;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public final class Vibrations {
    private static final String TAG = "NativeServices.Vibrate";

    public static void vibrate(long[] timings, int[] amplitudes, int repeat) {
        if (timings == null || timings.length == 0) return;

        // A one-element pattern becomes a one-shot pulse, and repeat is ignored. For example,
        // timings {200} with null amplitudes runs vibrate(200, DEFAULT_AMPLITUDE).
        if (timings.length == 1) {
            final int amplitude = (amplitudes == null || amplitudes.length <= 0) ?
                    VibrationEffect.DEFAULT_AMPLITUDE : amplitudes[0];
            vibrate(timings[0], amplitude);
            return;
        }

        final Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            Log.e(TAG, "Vibrator not available");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An empty amplitude array is treated like null, so the waveform falls back to the
            // timing-only form. Here timings alternate between off and on, starting with off, and
            // repeat is the index to loop from, with -1 meaning no loop.
            if (amplitudes != null && amplitudes.length != 0) {
                vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, repeat));
            } else {
                vibrator.vibrate(VibrationEffect.createWaveform(timings, repeat));
            }
        } else {
            vibrator.vibrate(timings, repeat);
        }
    }

    public static void vibrate(long time, int amplitude) {
        final Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            Log.e(TAG, "Vibrator not available");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, amplitude));
        } else {
            vibrator.vibrate(time);
        }
    }

    public static void cancel() {
        final Vibrator vibrator = getVibrator();
        if (vibrator != null) {
            vibrator.cancel();
        } else {
            Log.e(TAG, "Vibrator not available");
        }
    }

    private static Vibrator getVibrator() {
        final Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            Log.e(TAG, "Unity activity is null");
            return null;
        }

        final int permissionResult = activity.checkCallingOrSelfPermission(android.Manifest.permission.VIBRATE);
        return permissionResult == PackageManager.PERMISSION_GRANTED ?
                (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE) : null;
    }
}

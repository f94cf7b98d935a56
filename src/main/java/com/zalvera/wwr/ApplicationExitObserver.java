/*
 * Reports how this app's earlier processes ended, as the system recorded it, through the log.
 * requestApplicationExitInfo() needs the current Unity activity as a context and Android 11 or
 * later. It logs reason, status and description for each recorded exit, and passes native crashes
 * to logTombstone(). logTombstone() parses the trace stream as a protobuf tombstone and logs it as
 * text.
 */
package com.zalvera.wwr;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Logs why the app's earlier processes ended, as Android keeps it; for a native crash also the
 * tombstone as text.
 */
public final class ApplicationExitObserver {
    private static final String TAG = "ApplicationExitObserver";

    private ApplicationExitObserver() {
    }

    public static void requestApplicationExitInfo() {
        Activity activity = UnityPlayer.currentActivity;
        // Returns quietly before an activity exists, or below Android 11, where
        // getHistoricalProcessExitReasons is not available.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            return;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        if (activityManager == null)
            return;
        // A pid of 0 and a maximum of 0 ask for every recorded exit of this package.
        List<ApplicationExitInfo> exits = activityManager.getHistoricalProcessExitReasons(activity.getPackageName(), 0, 0);
        for (ApplicationExitInfo exit : exits) {
            Log.i(TAG, "Exit at " + exit.getTimestamp() + ": reason " + exit.getReason()
                    + ", status " + exit.getStatus() + ", " + exit.getDescription());
            // Only native crashes carry a tombstone trace worth decoding.
            if (exit.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE)
                logTombstone(exit);
        }
    }

    /**
     * A native crash's trace is its tombstone in protobuf form.
     */
    private static void logTombstone(ApplicationExitInfo exit) {
        // Try-with-resources closes the stream even when parsing fails; the stream is null when
        // the system kept no trace.
        try (InputStream trace = exit.getTraceInputStream()) {
            if (trace == null)
                return;
            StringBuilder text = new StringBuilder();
            TombstoneUtils.tombstoneToText(text, TombstoneProtos.Tombstone.parseFrom(trace));
            Log.e(TAG, text.toString());
        } catch (IOException e) {
            Log.w(TAG, "Failed to read the tombstone", e);
        }
    }
}

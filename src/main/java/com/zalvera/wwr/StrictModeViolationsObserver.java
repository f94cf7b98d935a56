/*
 * Turns on every StrictMode check for the calling thread's policy and for the VM, logging
 * violations rather than crashing.
 */
package com.zalvera.wwr;

import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Turns on StrictMode thread and VM policies whose penalty listener logs each violation.
 */
public final class StrictModeViolationsObserver {
    private static final String TAG = "StrictModeViolations";

    private StrictModeViolationsObserver() {
    }

    public static void enable() {
        // The penalty listener needs Android 9 (P); older versions get nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return;
        // One single-thread executor for both policies, so listener calls run one at a time in
        // arrival order.
        Executor executor = Executors.newSingleThreadExecutor();
        // A thread policy covers only the thread that calls enable().
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyListener(executor, violation -> Log.w(TAG, "Thread policy violation", violation))
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyListener(executor, violation -> Log.w(TAG, "VM policy violation", violation))
                .build());
    }
}

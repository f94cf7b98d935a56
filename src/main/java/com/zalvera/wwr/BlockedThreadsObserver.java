/*
 * Detects a stalled main thread with one daemon watchdog thread. enable() and disable() start and
 * stop it under the class lock, so at most one runs. Each round posts a tick to the main looper,
 * sleeps for the threshold, then logs the main thread's stack if the tick has not yet run.
 */
package com.zalvera.wwr;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the main thread: a watchdog thread posts a tick to the main looper and logs the main
 * thread's stack when the tick has not run within BLOCK_THRESHOLD_MS.
 */
public final class BlockedThreadsObserver {
    private static final String TAG = "BlockedThreadsObserver";
    static final String THREAD_NAME = "BlockedThreadsObserver";
    private static final long BLOCK_THRESHOLD_MS = 5000;

    /**
     * Guarded by the class lock held in enable() and disable(); null while no watchdog runs.
     */
    private static Thread watchdog;

    private BlockedThreadsObserver() {
    }

    public static synchronized void enable() {
        if (watchdog != null)
            return;
        watchdog = new Thread(BlockedThreadsObserver::watch, THREAD_NAME);
        // A daemon thread never keeps the process alive on its own.
        watchdog.setDaemon(true);
        watchdog.start();
    }

    public static synchronized void disable() {
        if (watchdog == null)
            return;
        // The interrupt either ends the sleep with an InterruptedException or is seen by the loop
        // condition.
        watchdog.interrupt();
        watchdog = null;
    }

    private static void watch() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread mainThread = Looper.getMainLooper().getThread();
        while (!Thread.currentThread().isInterrupted()) {
            // A fresh flag per round, so a late tick from an earlier round cannot mark this round
            // done.
            final AtomicBoolean done = new AtomicBoolean();
            mainHandler.post(() -> done.set(true));
            try {
                Thread.sleep(BLOCK_THRESHOLD_MS);
            } catch (InterruptedException e) {
                return;
            }
            // Example: the main thread is blocked for 12 s. The tick posted at 0 s is still
            // pending at 5 s, and the one posted at 5 s at 10 s, so two warnings are logged.
            if (!done.get()) {
                Throwable stack = new Throwable("Main thread stack");
                stack.setStackTrace(mainThread.getStackTrace());
                Log.w(TAG, "Main thread blocked for more than " + BLOCK_THRESHOLD_MS + " ms", stack);
            }
        }
    }
}

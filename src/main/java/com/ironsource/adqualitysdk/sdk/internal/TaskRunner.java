/*
 * Sends BaseRunnable tasks to the main thread or to one background target, either at once or after
 * a delay. The background target is fixed at class load: a handler on a started HandlerThread if
 * one could be created, otherwise a single-thread scheduled executor. Every posting method catches
 * failures and logs them instead of throwing to the caller.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class TaskRunner {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler workerHandler = createWorkerHandler();
    /**
     * Static fields initialise in textual order, so workerHandler is already set here. The
     * executor is built only when no worker handler exists, which leaves exactly one of the two
     * non-null.
     */
    public static final ScheduledExecutorService scheduler = workerHandler == null ? Executors.newSingleThreadScheduledExecutor() : null;

    // Tries up to three times to start a background handler thread.
    private static Handler createWorkerHandler() {
        for (int i = 0; i < 3; i++) {
            try {
                HandlerThread backgroundThread = null;
                try {
                    backgroundThread = new HandlerThread(StringFog.decrypt("", ""));
                    backgroundThread.start();
                    return new Handler(backgroundThread.getLooper());
                } catch (Throwable throwable) {
                    if (backgroundThread != null) {
                        backgroundThread.quitSafely();
                    }
                }
                Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), true);
            } catch (Throwable throwable) {
                Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), true);
                return null;
            }
        }
        // All three attempts failed, so the scheduler fallback is used instead.
        return null;
    }

    public static void runOrPostToMain(BaseRunnable runnable) {
        // On the main thread the task runs synchronously, before this method returns; any other
        // thread only queues it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            postToMain(runnable);
        }
    }

    public static void runOrPostToBackground(BaseRunnable runnable) {
        // This is the reverse of runOrPostToMain. Only main-thread callers are queued, while any
        // other thread, including the executor's own, runs the task inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postToBackground(runnable);
        } else {
            runnable.run();
        }
    }

    public static void postToMainDelayed(BaseRunnable runnable, long delay) {
        try {
            mainHandler.postDelayed(runnable, delay);
        } catch (Throwable throwable) {
            Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), false);
        }
    }

    public static void postToBackgroundDelayed(BaseRunnable runnable, long delay) {
        try {
            if (workerHandler != null) {
                workerHandler.postDelayed(runnable, delay);
            } else if (scheduler != null) {
                // The delay is taken as milliseconds to match Handler.postDelayed.
                scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
            } else {
                Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), false);
            }
        } catch (Throwable th) {
            Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), false);
        }
    }

    public static void postToMain(BaseRunnable runnable) {
        try {
            mainHandler.post(runnable);
        } catch (Throwable throwable) {
            Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), false);
        }
    }

    public static void postToBackground(BaseRunnable runnable) {
        try {
            if (workerHandler != null) {
                workerHandler.post(runnable);
            } else if (scheduler != null) {
                scheduler.execute(runnable);
            } else {
                Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), false);
            }
        } catch (Throwable throwable) {
            Logger.logErrorIf(StringFog.decrypt("", ""), StringFog.decrypt("", ""), false);
        }
    }

}

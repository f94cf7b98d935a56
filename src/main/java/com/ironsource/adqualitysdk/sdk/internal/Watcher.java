/*
 * The constructor already schedules the first run one interval later, and each run then schedules
 * the next.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once a second until stopped.
 */
public final class Watcher {
    public static final long INTERVAL_MS = 1000L;

    public final BaseRunnable task;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick;
    /**
     * Volatile, so a stop made on any thread is seen by the tick running on the main thread.
     */
    public volatile boolean stopped;

    public Watcher(BaseRunnable task) {
        this.task = task;
        this.tick = new Runnable() {
            @Override
            public void run() {
                // removeCallbacks cannot catch a tick that is already running when stop is called;
                // this check makes the next tick return without reposting.
                if (stopped) {
                    return;
                }
                Watcher.this.task.run();
                // Reposts after the task finishes, so each gap is a second plus the task's run
                // time.
                handler.postDelayed(this, INTERVAL_MS);
            }
        };
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public final void stop() {
        stopped = true;
        handler.removeCallbacks(tick);
    }
}

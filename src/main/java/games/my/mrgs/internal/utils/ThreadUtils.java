/*
 * Two shared daemon executors: a cached pool for independent background work, and a single thread
 * for tasks that must run one at a time in submission order.
 */
package games.my.mrgs.internal.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(daemon("mrgs-background"));
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(daemon("mrgs-serial"));

    private ThreadUtils() {
    }

    public static void invokeInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /**
     * One thread that runs its tasks in order.
     */
    public static Executor getSerialExecutor() {
        return SERIAL;
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            // Daemon threads do not keep the JVM alive, so queued work may never run at exit.
            thread.setDaemon(true);
            return thread;
        };
    }
}

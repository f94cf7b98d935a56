/*
 * Runnables go either to the main thread or to ThreadUtils' background path. Called on the main
 * thread, runOnUiThread runs synchronously, so its effects are visible before it returns; from
 * other threads it returns at once.
 */
package games.my.mrgs.utils;

import android.os.Handler;
import android.os.Looper;

import games.my.mrgs.internal.utils.ThreadUtils;

public final class MRGSThreadUtil {
    private MRGSThreadUtil() {
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void invokeInBackground(Runnable runnable) {
        ThreadUtils.invokeInBackground(runnable);
    }
}

/*
 * Configures the application at startup. It decides once whether diagnostic tracking is on, starts
 * the thread and StrictMode observers when it is, and preloads shared preferences on a background
 * thread. Only then does it run the parent onCreate.
 */
package com.zalvera.wwr;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ano.gshell.AnoApplication;
import com.zalvera.nativeservices.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UnityApplication extends AnoApplication {
    private static boolean _track = false;

    @Override
    public void onCreate() {
        final Context ctx = getApplicationContext();
        final int flags = ctx.getApplicationContext().getApplicationInfo().flags;
        // Tracking is on for debuggable builds or for packages whose name ends in ".cmtest", such
        // as com.zalvera.wwr.cmtest. The static flag also gates onTerminate and
        // requestApplicationExitInfo.
        _track = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || ctx.getPackageName().endsWith(".cmtest");
        if (_track) {
            BlockedThreadsObserver.enable();
            StrictModeViolationsObserver.enable();
        }

        // Прогрев SharedPreferences в фоновом потоке
        warmUpPreferences();

        super.onCreate();

    }

    @Override
    public void onTerminate() {
        if (_track) {
            BlockedThreadsObserver.disable();
        }

        super.onTerminate();
    }

    private void warmUpPreferences() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Utils.getDefaultSharedPreferences(getApplicationContext());
            Utils.getUnitySharedPreferences(getApplicationContext());
        });
        // shutdown lets the queued task finish but accepts no more, so the single worker thread
        // ends after it.
        executor.shutdown();
    }

    public static void requestApplicationExitInfo() {
        if (!_track)
            return;

        ApplicationExitObserver.requestApplicationExitInfo();
    }
}

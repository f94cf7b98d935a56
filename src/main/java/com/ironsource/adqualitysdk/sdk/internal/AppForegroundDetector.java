/*
 * Reports whether this app's own process is in the foreground by scanning the running processes
 * that ActivityManager returns. initialize must run before isInForeground, because appContext
 * starts as null. No activity is tracked, so getCurrentActivity always returns null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

public final class AppForegroundDetector extends AppStateRegistry {
    public Context appContext;

    @Override
    public boolean isInForeground() {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(StringFog.decrypt("", ""));
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        // With no process list available, the app counts as not in the foreground.
        if (procInfos == null)
            return false;

        final String packageName = appContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Only a foreground process whose name equals the package name counts, so a
                // foreground process that has another name does not match.
                if (processInfo.processName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void initialize(Application application, Activity activity) {
        // The application context is preferred; if both arguments are null, appContext keeps its
        // earlier value.
        if (application != null) {
            appContext = application.getApplicationContext();
        } else if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return null;
    }
}

// Stand-in for Play In-App Update's AppUpdateManagerFactory.
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Ignores the context, unlike Play's factory, which builds its manager from it.
 */
public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}

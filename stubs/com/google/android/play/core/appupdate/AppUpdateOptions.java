// Stand-in for Play In-App Update's AppUpdateOptions.
package com.google.android.play.core.appupdate;

/**
 * Holds only the update type, while Play's options also hold allowAssetPackDeletion.
 */
public class AppUpdateOptions {
    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }

    public int appUpdateType() {
        return appUpdateType;
    }
}

// Stand-in for Play In-App Update's AppUpdateInfo: availability and the update types allowed (an
// available update, as the AppUpdateManager stand-in offers it, is an immediate one).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && appUpdateType == AppUpdateType.IMMEDIATE;
    }
}

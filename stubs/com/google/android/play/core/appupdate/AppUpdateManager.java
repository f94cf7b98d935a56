// Stand-in for Play In-App Update's AppUpdateManager. There is no Play Store here: no newer
// version is offered unless a test's own call offers one (offerUpdate), and an update flow is
// refused unless such an update is offered; its flow then ends with the result code the test gave.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    // The result code of the offered update's flow; null: no update is offered.
    private static volatile Integer sFlowResult;

    AppUpdateManager() {
    }

    /** Offers an immediate update whose flow ends with this result code; null offers none. */
    public static void offerUpdate(Integer flowResultCode) {
        sFlowResult = flowResultCode;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(sFlowResult == null
                ? UpdateAvailability.UPDATE_NOT_AVAILABLE : UpdateAvailability.UPDATE_AVAILABLE));
    }

    public Task<Integer> startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options) {
        Integer result = sFlowResult;
        if (result == null || !appUpdateInfo.isUpdateTypeAllowed(options.appUpdateType()))
            return Tasks.forException(new IllegalStateException("No update available"));
        return Tasks.forResult(result);
    }
}

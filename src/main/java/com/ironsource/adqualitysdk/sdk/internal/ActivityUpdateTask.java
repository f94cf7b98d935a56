package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * Updates the device info (screen size) from the activity the tracker saw.
 */
public final class ActivityUpdateTask extends BaseRunnable {
    public final Activity activity;

    public ActivityUpdateTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        DeviceStatusInfo.trackActivity(activity);
    }
}

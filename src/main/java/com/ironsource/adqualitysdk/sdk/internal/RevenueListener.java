package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

/**
 * When the app leaves the foreground, sends the flush event of a pending revenue report.
 */
public final class RevenueListener implements ActivityCallback {
    public final RevenueReporter state;

    public RevenueListener(RevenueReporter state) {
        this.state = state;
    }

    @Override
    public final void onLastActivityStopped(Activity activity) {
        TaskRunner.postToBackground(new FlushTask(this));
    }
}

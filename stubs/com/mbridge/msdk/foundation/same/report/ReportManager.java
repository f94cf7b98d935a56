// Stand-in for the ad network SDK's report sender: a click-retry report goes to the log.
package com.mbridge.msdk.foundation.same.report;

import android.content.Context;
import android.util.Log;

public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportClickRetry(Context context, String url, String data, String requestId, String requestIdNotice, int retryType) {
        Log.i(TAG, "click retry report type " + retryType + " for " + url + " (" + requestId + ", " + requestIdNotice + "): " + data);
    }
}

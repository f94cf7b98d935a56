// Stand-in for the ad network SDK's click tracker: sends a retried click on a background thread;
// a click that fails goes back to ClickRetryManager, as a failed first click does.
package com.mbridge.msdk.click;

import android.content.Context;
import android.util.Log;

import com.mbridge.msdk.click.retry.ClickRetryManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ClickTracker {
    private static final String TAG = "ClickTracker";

    public static void retryClick(Context context, CampaignEx campaign, String jumpUrl, String url, boolean addUAFlag, boolean addCBFlag, int retryType) {
        new Thread(() -> {
            int code;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                code = connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                code = -1;
            }
            Log.d(TAG, "retried click " + url + ": " + code);
            if (code < 200 || code >= 400) {
                ClickRetryManager.getInstance().recordClick(url, jumpUrl, campaign, null, addUAFlag, addCBFlag, retryType);
            }
        }, TAG).start();
    }
}

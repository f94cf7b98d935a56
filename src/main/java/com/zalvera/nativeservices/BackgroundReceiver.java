/*
 * Receives broadcasts that either post a stored notification or restore saved notification data
 * after boot. Notify actions carry a Notification parcel and an optional id. The notification is
 * posted through this package's NotificationManager only when ActivityLifecycleListener reports
 * the app inactive, and its saved data is then removed. On boot completed, saved data is restored
 * instead.
 */
package com.zalvera.nativeservices;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvera.nativeservices.internal.ActivityLifecycleListener;

public class BackgroundReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFY = "com.zalvera.nativeservices.NOTIFY";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";

    private static final String TAG = "BackgroundReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // Any action that extends ACTION_NOTIFY after a dot is accepted, so each notification
            // can use its own distinct action.
            if (intent.getAction().startsWith(ACTION_NOTIFY + ".")) {
                // The platform service is only checked for availability; posting goes through this
                // package's own NotificationManager.
                android.app.NotificationManager notificationManager = (android.app.NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    if (!intent.hasExtra(NOTIFICATION)) {
                        Log.e(TAG, "Notify intent with empty notification data");
                        return;
                    }

                    Notification notification = intent.getParcelableExtra(NOTIFICATION);
                    if (notification == null) {
                        Log.e(TAG, "Notify intent with wrong notification data");
                        return;
                    }

                    // While the app is active the notification is neither shown nor has its saved
                    // data removed.
                    if (!ActivityLifecycleListener.isApplicationActive()) {
                        // Without an id extra, the current time truncated to int becomes the id.
                        int notificationId = intent.getIntExtra(NOTIFICATION_ID, (int) System.currentTimeMillis());
                        NotificationManager.notify(context, notificationId, notification);
                        NotificationManager.removeNotificationData(context, notificationId);
                    }
                }
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                NotificationManager.restoreNotificationData(context);
            }
        }
    }
}

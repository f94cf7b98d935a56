/*
 * Creates or refreshes a high-importance "support" notification channel on Android O and later.
 * The receiver reruns setup when the locale changes or the app is updated, so the channel's name
 * and description follow the current language.
 */
package com.zendesk.unity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ZendeskChannelsRegistrar extends BroadcastReceiver {
    private static final String NOTIFICATION_CHANNEL_ID = "support";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // Any other action is ignored.
            switch (action) {
                case Intent.ACTION_LOCALE_CHANGED:
                case Intent.ACTION_MY_PACKAGE_REPLACED:
                    setup(context);
                    break;
            }
        }
    }

    public static void setup(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        NotificationChannel ch = nm.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
        // Vibration and lights are set only when the channel is first created; for an existing
        // channel, createNotificationChannel updates just the name and description.
        if (ch == null) {
            ch = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.notification_channel_support), NotificationManager.IMPORTANCE_HIGH);
            ch.enableVibration(true);
            ch.enableLights(true);
        } else {
            ch.setName(context.getString(R.string.notification_channel_support));
        }
        ch.setDescription(context.getString(R.string.notification_channel_support_description));
        nm.createNotificationChannel(ch);
    }
}

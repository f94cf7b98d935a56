/*
 * At application start, registers the delivery notification channel and then deletes the temporary
 * download directory. Deletion failures are only logged, so startup continues either way.
 */
package com.zalvera.delivery;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalvera.nativeservices.core.ApplicationInitListener;

import java.io.File;
import java.io.IOException;

public class DeliverySystemInitListener implements ApplicationInitListener {
    @Override
    public void onInitialized(Application application) {
        createChannels(application.getApplicationContext());
        try {
            // The directory itself is removed, not just emptied. If it does not exist, delete
            // returns false and the warning is still logged.
            if (!deleteRecursive(DeliverySystemHelper.getTempDownloadDir(application.getApplicationContext()))) {
                Log.w("DeliverySystemInitial", "Failed to clear cache directory");
            }
        } catch (IOException e) {
            Log.e("DeliverySystemInitial", "Failed to clear cache directory due to I/O error", e);
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. It stops at the
     * first entry that cannot be deleted and leaves the remaining entries in place. If listFiles
     * returns null on an I/O error, deleting the directory is attempted directly.
     */
    private boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            final File[] childrens = file.listFiles();
            if (childrens != null) {
                for (File child : childrens) {
                    if (!deleteRecursive(child)) {
                        return false;
                    }
                }
            }
        }


        return file.delete();
    }


    private void createChannels(Context context) {
        // Notification channels exist only from API 26. This runs at every start, and a channel
        // with an existing id is reused rather than duplicated. The sound is cleared so this
        // channel's notifications play none.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel androidChannel = new NotificationChannel("delivery-system-notification-channel",
                    context.getString(R.string.delivery_system_notification_channel_name),
                    3);
            androidChannel.setSound(null, null);

            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(androidChannel);
        }
    }
}

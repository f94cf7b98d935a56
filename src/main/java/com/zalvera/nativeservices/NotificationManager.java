/*
 * Builds notifications on one of five fixed channels and either posts them at once or arms an
 * AlarmManager broadcast for later. Pending scheduled data is stored as JSON under its id in a
 * private preferences file; restoreNotificationData feeds each stored entry back through
 * showNotification, which stores it again under the same id and sets its alarm anew.
 */
package com.zalvera.nativeservices;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvera.nativeservices.resources.R;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the game's notifications on the app's channels. A scheduled notification is posted by
 * BackgroundReceiver when its alarm goes off; until then its data is kept in preferences, so that
 * BackgroundReceiver can set the alarm again after a reboot.
 */
public final class NotificationManager {
    private static final String TAG = "NotificationManager";
    /**
     * Preferences file of pending scheduled notifications, keyed by id as a decimal string.
     */
    private static final String PREFERENCES_NOTIFICATIONS = "com.zalvera.nativeservices.notifications";
    private static final String PREFERENCES_SHOW_TIME_KEY = "com.zalvera.nativeservices.notification_show_time";
    private static final String MAIN_CHANNEL = "main";
    /**
     * createChannels pairs each id here with the name at the same index, so the order matters.
     */
    private static final String[] CHANNELS = {MAIN_CHANNEL, "events", "invites", "news", "rewards"};

    private NotificationManager() {
        throw new UnsupportedOperationException("Only static usage");
    }

    /**
     * Posts the notification now and remembers the time for Utils.getNotificationShowTime.
     */
    public static void notify(Context context, int id, Notification notification) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the service nothing is posted and no time is recorded.
        if (notificationManager == null) {
            Log.e(TAG, "Notification service not available");
            return;
        }
        notificationManager.notify(id, notification);
        // apply writes the time in the background without blocking the caller.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putLong(PREFERENCES_SHOW_TIME_KEY, System.currentTimeMillis()).apply();
    }

    /**
     * Shows the text as a notification. The data may name its "id" and its "channel" (one of
     * main, events, invites, news, rewards; main otherwise). With schedule set, the notification is
     * posted at the data's "time" (milliseconds since the epoch) and its data is kept until then.
     */
    public static void showNotification(Context context, String text, JSONObject data, boolean schedule) {
        // Channels are created first so the builder's channel exists on Android O and later;
        // creating an existing channel again is allowed.
        createChannels(context);
        // An absent id becomes the current milliseconds cast to int, that is, their low 32 bits.
        int id = data.optInt("id", (int) System.currentTimeMillis());
        Notification notification = buildNotification(context, text, data);
        if (!schedule) {
            notify(context, id, notification);
            return;
        }

        // Only text and data are stored, not the built Notification, since restoring rebuilds it
        // from them.
        JSONObject pending = new JSONObject();
        try {
            pending.put("text", text);
            pending.put("data", data);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to serialize notification data", e);
            return;
        }
        // Scheduling the same id again overwrites its entry, so each id has at most one.
        getPreferences(context).edit().putString(String.valueOf(id), pending.toString()).apply();

        Intent intent = new Intent(BackgroundReceiver.ACTION_NOTIFY + "." + id)
                .setClass(context, BackgroundReceiver.class)
                .putExtra(BackgroundReceiver.NOTIFICATION_ID, id)
                .putExtra(BackgroundReceiver.NOTIFICATION, notification);
        // The id is in both the action and the request code, so each id gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras when an id is scheduled
        // again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing time gives 0, and an alarm set in the past goes off at once; set is inexact,
        // so delivery may come somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, data.optLong("time"), pendingIntent);
    }

    public static void removeNotificationData(Context context, int id) {
        // Only the stored data goes; an alarm already set for this id is not cancelled here.
        getPreferences(context).edit().remove(String.valueOf(id)).apply();
    }

    /**
     * Schedules again each notification whose data is still kept (alarms do not outlive a
     * reboot).
     */
    public static void restoreNotificationData(Context context) {
        for (Map.Entry<String, ?> entry : getPreferences(context).getAll().entrySet()) {
            try {
                JSONObject pending = new JSONObject(String.valueOf(entry.getValue()));
                JSONObject data = pending.getJSONObject("data");
                // The key gives back the id, so the reschedule reuses it and overwrites the same
                // entry instead of adding one.
                data.put("id", Integer.parseInt(entry.getKey()));
                // The stored time is kept, so a notification whose time passed while the device
                // was off shows as soon as its alarm is set again.
                showNotification(context, pending.getString("text"), data, true);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to restore notification " + entry.getKey(), e);
            }
        }
    }

    private static Notification buildNotification(Context context, String text, JSONObject data) {
        String channel = data.optString("channel", MAIN_CHANNEL);
        // An unknown channel such as "promo" is posted on main.
        if (!Arrays.asList(CHANNELS).contains(channel))
            channel = MAIN_CHANNEL;
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channel) : new Notification.Builder(context);
        // Icon 0 means the app declares none; the system's default app icon is used then.
        int icon = context.getApplicationInfo().icon;
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(context.getString(R.string.notificationTitle))
                .setContentText(text)
                .setAutoCancel(true);
        // Without a launch activity the notification still shows but opens nothing when tapped.
        if (launchIntent != null)
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return builder.build();
    }

    private static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        int[] names = {R.string.notification_channel_main, R.string.notification_channel_events_name,
                R.string.notification_channel_invites_name, R.string.notification_channel_news_name,
                R.string.notification_channel_rewards_name};
        for (int i = 0; i < CHANNELS.length; i++)
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNELS[i], context.getString(names[i]), android.app.NotificationManager.IMPORTANCE_DEFAULT));
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NOTIFICATIONS, Context.MODE_PRIVATE);
    }
}

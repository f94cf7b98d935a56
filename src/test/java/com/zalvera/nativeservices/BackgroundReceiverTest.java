/*
 * Exercises scheduled local notifications: showNotification with a time sets an alarm, the
 * receiver posts the notification only once the activity has stopped, and a boot broadcast
 * reschedules what is still pending. Alarms are fired through the AlarmManager shadow, and the
 * main looper is idled so that posted work runs before the asserts.
 */
package com.zalvera.nativeservices;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiverTest {
    private Activity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Fires the earliest pending alarm, then runs the main looper's queue so the receiver's work
     * completes.
     */
    private void fireNextAlarm() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduledNotificationIsPostedOnlyInBackgroundAndRestoredAfterBoot() throws Exception {
        NotificationManager.showNotification(activity, "Chest ready", new JSONObject("{\"id\":5,\"time\":1000,\"channel\":\"rewards\"}"), true);
        NotificationManager.showNotification(activity, "Come back", new JSONObject("{\"id\":6,\"time\":2000}"), true);
        // The earlier of the two alarms, at 1000, is next.
        assertEquals(1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        fireNextAlarm();
        // The activity is still in front, so firing id 5 posts nothing.
        assertNull(notifications.getNotification(5));

        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // After boot both alarms are back: id 5, not yet shown, is kept beside id 6.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Stopping the activity puts the game in the background, so this firing posts id 5.
        new Instrumentation().callActivityOnStop(activity);
        fireNextAlarm();
        Notification shown = notifications.getNotification(5);
        assertEquals("Chest ready", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("rewards", shown.getChannelId());
        // Posting records its time under this key in the default preferences.
        assertTrue(Utils.getDefaultSharedPreferences(activity).getLong("com.zalvera.nativeservices.notification_show_time", 0) > 0);

        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second boot restores only id 6 at 2000; the shown id 5 is not rescheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void notificationWithoutIdIsKeptOnceOverReboots() throws Exception {
        // Without an id, two boots a second apart still leave a single entry in the notifications
        // preferences file.
        NotificationManager.showNotification(activity, "Come back", new JSONObject("{\"time\":2000}"), true);
        for (int boot = 0; boot < 2; boot++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.getSharedPreferences("com.zalvera.nativeservices.notifications", Context.MODE_PRIVATE).getAll().size());
    }
}

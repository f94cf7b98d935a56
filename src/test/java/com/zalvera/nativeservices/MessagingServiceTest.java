/*
 * Exercises MessagingService by delivering Firebase intents straight to a built service. A message
 * becomes a JSON message for Unity and, when it carries an alert, a tray notification with
 * localized text. Deleted-message and new-token events reach Unity as messages of their own.
 * UnityMessages captures what is sent, and the notification shadow shows what was posted and which
 * channels exist.
 */
package com.zalvera.nativeservices;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import start.AppStart;
import start.UnityMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private ShadowNotificationManager notifications;

    @Before
    public void start() throws Exception {
        AppStart.launch();
        notifications = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Creates the service for one intent, runs onStartCommand, then idles the main looper so
     * posted work is done before the asserts.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushGoesToUnityAndItsLocalizedAlertToTheTray() {
        try (UnityMessages messages = new UnityMessages()) {
            // gcm.n.sound reaches Unity as sound, aps is embedded as an object and not a string,
            // and id 7 becomes the notification id.
            deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "42").putExtra("gcm.n.sound", "default")
                    .putExtra("aps", "{\"alert\":{\"loc-key\":\"EVENT_START\"}}").putExtra("id", "7"));
            assertTrue(messages.text().contains("NativeServices.OnMessage: {\"from\":\"42\",\"sound\":\"default\","));
            assertTrue(messages.text().contains("\"aps\":{\"alert\":{\"loc-key\":\"EVENT_START\"}}"));
            deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message_type", "deleted_messages"));
            assertTrue(messages.text().contains("NativeServices.OnDeleteMessages: "));
        }
        Notification notification = notifications.getNotification(7);
        // EVENT_START is a known loc-key and resolves to this text; with no channel extra the
        // notification uses main.
        assertEquals("A new event has started", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("main", notification.getChannelId());
        // All five channels exist by now.
        for (String channel : new String[]{"main", "events", "invites", "news", "rewards"})
            assertTrue(notifications.getNotificationChannels().stream().anyMatch(c -> c.getId().equals(channel)));
    }

    @Test
    public void pushWithoutAlertShowsNothingAndUnknownLocKeyIsItsOwnFormat() {
        // A push with data but no alert posts no notification.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("id", "1").putExtra("reward", "[1,2]"));
        // "Won by %s" is not a known key, so it serves as the format itself, with loc-args filling
        // %s; the channel extra selects events.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("id", "2").putExtra("channel", "events")
                .putExtra("alert", "{\"loc-key\":\"Won by %s\",\"loc-args\":[\"Ann\"]}"));
        assertNull(notifications.getNotification(1));
        assertEquals("Won by Ann", notifications.getNotification(2).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("events", notifications.getNotification(2).getChannelId());
    }

    @Test
    public void tokenReachesUnityOnceAndIsKept() {
        try (UnityMessages messages = new UnityMessages()) {
            // The first call has no token yet and answers null; by the second a token is held and
            // has been sent with OnRegistered.
            assertNull(MessagingService.getToken());
            String fetched = MessagingService.getToken();
            assertTrue(messages.text().contains("NativeServices.OnRegistered: " + fetched));
            deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-2"));
            // The same token delivered twice is reported once, and getToken then returns it.
            deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-2"));
            assertEquals(1, messages.text().split("OnRegistered: t-2", -1).length - 1);
            assertEquals("t-2", MessagingService.getToken());
        }
        assertEquals("000000000000", MessagingService.getSenderId());
    }
}

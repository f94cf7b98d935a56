/*
 * Checks that ZendeskChannelsRegistrar.setup creates a high-importance "support" notification
 * channel, and that a locale-change broadcast resets the channel's name and description.
 */
package com.zendesk.unity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZendeskChannelsRegistrarTest {
    @Test
    public void supportChannelIsMadeByTheGameAndRenamedOnLocaleChange() throws Exception {
        Activity activity = AppStart.launch();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertNull(manager.getNotificationChannel("support"));
        ZendeskChannelsRegistrar.setup(activity);
        NotificationChannel channel = manager.getNotificationChannel("support");
        assertEquals("Support", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        // Renaming the channel to "old" and re-creating it gives the broadcast something to undo,
        // so the later checks prove that the receiver rewrote the name.
        channel.setName("old");
        manager.createNotificationChannel(channel);
        activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Broadcast receivers run on the main looper, so it is idled before the channel is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Support", manager.getNotificationChannel("support").getName().toString());
        assertEquals("Replies from support", manager.getNotificationChannel("support").getDescription());
    }
}

/*
 * Exercises Analytics forwarding events, the user id and user properties to Firebase while
 * UnityPlayer.currentActivity is set, reading the Firebase log lines that UnityMessages captures.
 * Event params given as JSON keep their numbers and lose the nested object. An empty event name,
 * and a call made after the activity is cleared, log no event.
 */
package com.zalvera.nativeservices;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.UnityMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventsAndUserDataReachFirebaseWhileTheGameHasAnActivity() throws Exception {
        AppStart.launch();
        try (UnityMessages out = new UnityMessages()) {
            Analytics.logEvent("level_up", "{\"level\":3,\"ratio\":1.5,\"extra\":{}}");
            Analytics.logEvent("", "{}");
            Analytics.setUserId("u-1");
            Analytics.setUserProperty("clan", "red");
            // Clears the activity, so the next event is not logged.
            UnityPlayer.currentActivity = null;
            Analytics.logEvent("lost", null);
            assertTrue(out.text().contains("FirebaseAnalytics event level_up Bundle[{"));
            assertTrue(out.text().contains("level=3") && out.text().contains("ratio=1.5") && !out.text().contains("extra"));
            assertTrue(out.text().contains("FirebaseAnalytics user id u-1"));
            assertTrue(out.text().contains("FirebaseAnalytics user property clan = red"));
            // split with limit -1 keeps trailing pieces, so pieces minus one counts occurrences:
            // one occurrence gives two pieces, hence 1.
            assertEquals(1, out.text().split("FirebaseAnalytics event", -1).length - 1);
        }
    }
}

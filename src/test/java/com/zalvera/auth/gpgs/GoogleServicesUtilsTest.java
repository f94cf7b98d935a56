/*
 * Checks the Play Games helpers the game calls; each answers through a callback with a JSON object
 * that has a success flag and either data or an error with code and message. Silent and
 * interactive sign-in give different errors with no player; with a player both return its id,
 * name, photo URI and a non-empty auth code. Achievement calls fail without a player or with
 * non-positive steps and succeed otherwise, showAchievements also starting the achievements screen
 * for a result.
 */
package com.zalvera.auth.gpgs;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleServicesUtilsTest {
    private final List<JSONObject> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
    }

    @After
    public void signOut() {
        PlayGames.setSignedInPlayer(null);
    }

    private JSONObject signIn(boolean silent) {
        // The answer comes after work posted to the main thread, so the looper is idled before the
        // newest answer is read.
        GoogleServicesUtils.signIn(answers::add, silent);
        shadowOf(Looper.getMainLooper()).idle();
        return answers.get(answers.size() - 1);
    }

    private static String error(JSONObject answer) throws Exception {
        assertFalse(answer.getBoolean("success"));
        // Formats as code, space, message; for example a silent sign-in with no player gives "-6
        // User not authenticated".
        return answer.getJSONObject("error").getInt("code") + " " + answer.getJSONObject("error").getString("message");
    }

    @Test
    public void signInAnswersTheGameWithPlayerAndAuthCode() throws Exception {
        assertEquals("-6 User not authenticated", error(signIn(true)));
        // Interactive sign-in wraps the status as code -1 with the status code and text in the
        // message.
        assertEquals("-1 4: No player is signed in", error(signIn(false)));
        assertFalse(GoogleServicesUtils.isSignedIn());

        PlayGames.setSignedInPlayer(new Player("p1", "Ann", Uri.parse("content://icon/p1")));
        // Both modes must return the same player data once a player is signed in.
        for (boolean silent : new boolean[]{true, false}) {
            JSONObject user = signIn(silent).getJSONObject("user");
            assertEquals("p1", user.getString("playerId"));
            assertEquals("Ann", user.getString("name"));
            assertEquals("content://icon/p1", user.getString("photo"));
            assertFalse(user.getJSONObject("credentials").getString("authCode").isEmpty());
        }
        assertTrue(GoogleServicesUtils.isSignedIn());
    }

    @Test
    public void achievementsNeedASignedInPlayer() throws Exception {
        GoogleServicesUtils.unlockAchievement("a1", answers::add);
        GoogleServicesUtils.progressAchievement("a2", 0, answers::add);
        assertEquals("-1 4: No player is signed in", error(answers.get(0)));
        // Steps of 0 give -12 even with no player, so the step check comes before the player
        // check.
        assertEquals("-12 Steps number not positive", error(answers.get(1)));

        PlayGames.setSignedInPlayer(new Player("p1", "Ann", null));
        answers.clear();
        GoogleServicesUtils.unlockAchievement("a1", answers::add);
        GoogleServicesUtils.progressAchievement("a2", 3, answers::add);
        GoogleServicesUtils.showAchievements(answers::add);
        for (JSONObject answer : answers)
            assertTrue(answer.getBoolean("success"));
        // One answer per call, all successful.
        assertEquals(3, answers.size());
        // The achievements intent is started for a result from the launched activity.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}

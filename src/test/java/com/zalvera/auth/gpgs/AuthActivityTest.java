/*
 * Checks the activity that asks for extra sign-in scopes. askForScopes sets a result handler,
 * starts AuthActivity with one scope, lets ActivityResults return its pending result and checks
 * that the activity finishes. With no player signed in the handler gets RESULT_CANCELED and a
 * status with code 4; with a player it gets RESULT_OK and an account with the player's id and the
 * asked scope. The After method signs the player out so later tests start signed out.
 */
package com.zalvera.auth.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.ActivityResults;
import start.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private static final String DRIVE = "https://www.googleapis.com/auth/drive.appdata";
    /**
     * Handler calls are appended in order, so index 0 is the first ask and index 1 the second.
     */
    private final List<Intent> results = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();

    @After
    public void signOut() {
        PlayGames.setSignedInPlayer(null);
    }

    private Intent askForScopes() throws Exception {
        AuthActivity.setActivityResultHandler((code, data) -> {
            codes.add(code);
            results.add(data);
        });
        // The scopes extra's key is one of the code's hidden strings, kept as it is.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra("", new String[]{DRIVE}))
                .setup().get();
        ActivityResults.returnResult(auth);
        assertTrue(auth.isFinishing());
        // The newest result belongs to the ask just made.
        return results.get(results.size() - 1);
    }

    @Test
    public void extraScopesAreAskedForAndTheResultGoesToTheHandler() throws Exception {
        AppStart.launch();
        Status status = askForScopes().getParcelableExtra("googleSignInStatus");
        assertEquals(Activity.RESULT_CANCELED, (int) codes.get(0));
        // Code 4 is the same one the signed-out error text in the helper checks begins with.
        assertEquals(4, status.getStatusCode());

        PlayGames.setSignedInPlayer(new Player("p1", "Ann", null));
        GoogleSignInAccount account = askForScopes().getParcelableExtra("googleSignInAccount");
        assertEquals(Activity.RESULT_OK, (int) codes.get(1));
        assertEquals("p1", account.getId());
        assertTrue(account.getGrantedScopes().contains(new Scope(DRIVE)));
    }
}

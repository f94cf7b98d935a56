// Stand-in for Google Sign-In's sign-in screen (the Google account service is not rebuilt). It
// shows nothing and finishes at once: with the Play Games stand-in's signed-in player it grants
// the scopes asked for (RESULT_OK, extra "googleSignInAccount"); with none the sign-in fails
// (RESULT_CANCELED, extra "googleSignInStatus" with SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

import java.util.Arrays;

public class SignInHubActivity extends Activity {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SCOPES = "scopes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Player player = PlayGames.getSignedInPlayer();
        if (player == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus",
                    new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No account is signed in")));
        } else {
            String[] scopes = getIntent().getStringArrayExtra(EXTRA_SCOPES);
            setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(
                    player.getPlayerId(), Arrays.asList(scopes == null ? new String[0] : scopes))));
        }
        finish();
    }
}

// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth). The account is the Play Games
// stand-in's signed-in player (none unless a test's own call sets one); asking for more scopes
// starts the sign-in screen for result, as Google Sign-In does.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

import java.util.Arrays;
import java.util.Collections;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Player player = PlayGames.getSignedInPlayer();
        return player == null ? null
                : new GoogleSignInAccount(player.getPlayerId(), Collections.emptyList());
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder();
        builder.scopes.addAll(Arrays.asList(scopes));
        activity.startActivityForResult(getClient(activity, builder.build()).getSignInIntent(), requestCode);
    }
}

// Stand-in for Play Games Services v2's GamesSignInClient. With no signed-in player (see
// PlayGames.setSignedInPlayer) the check answers "not authenticated" and an interactive sign-in
// fails with a sign-in error, as when the user does not sign in. A server auth code is a fresh
// one-time code for the signed-in player.
package com.google.android.gms.games;

import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.getSignedInPlayer() != null));
    }

    public Task<AuthenticationResult> signIn() {
        if (PlayGames.getSignedInPlayer() == null)
            return Tasks.forException(PlayGames.signInRequired());
        return Tasks.forResult(new AuthenticationResult(true));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        if (PlayGames.getSignedInPlayer() == null)
            return Tasks.forException(PlayGames.signInRequired());
        if (TextUtils.isEmpty(serverClientId))
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "No server client id")));
        return Tasks.forResult(UUID.randomUUID().toString());
    }
}

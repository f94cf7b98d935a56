// Stand-in for Play Games Services v2's PlayGames (the Play Games service is not rebuilt): it
// hands out the clients. No player is signed in unless a test's own call sets one with
// setSignedInPlayer; the clients answer from that.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class PlayGames {
    private static Player signedInPlayer;

    private PlayGames() {
    }

    /** Stand-in only: the player that Play Games has signed in, or null for none. */
    public static synchronized void setSignedInPlayer(Player player) {
        signedInPlayer = player;
    }

    /** Stand-in only: read by the Google Sign-In stand-in, which shares the signed-in player. */
    public static synchronized Player getSignedInPlayer() {
        return signedInPlayer;
    }

    static ApiException signInRequired() {
        return new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No player is signed in"));
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}

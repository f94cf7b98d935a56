// Stand-in for Play Games Services v2's PlayersClient: the signed-in player, if any.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        Player player = PlayGames.getSignedInPlayer();
        return player == null ? Tasks.forException(PlayGames.signInRequired()) : Tasks.forResult(player);
    }
}

// Stand-in for Play Games Services v2's AchievementsClient. Calls need a signed-in player; with
// one, they are accepted. The stand-in knows no achievement's total steps, so setting steps never
// reports an unlock.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    AchievementsClient() {
    }

    public Task<Void> unlockImmediate(String id) {
        if (PlayGames.getSignedInPlayer() == null)
            return Tasks.forException(PlayGames.signInRequired());
        return Tasks.forResult(null);
    }

    public Task<Boolean> setStepsImmediate(String id, int numSteps) {
        if (PlayGames.getSignedInPlayer() == null)
            return Tasks.forException(PlayGames.signInRequired());
        return Tasks.forResult(false);
    }

    public Task<Intent> getAchievementsIntent() {
        if (PlayGames.getSignedInPlayer() == null)
            return Tasks.forException(PlayGames.signInRequired());
        return Tasks.forResult(new Intent(ACTION_VIEW_ACHIEVEMENTS));
    }
}

// Stand-in for Play Games Services' Player: the signed-in player's id, name and banner image.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String playerId;
    private final String displayName;
    private final Uri bannerImageLandscapeUri;

    public Player(String playerId, String displayName, Uri bannerImageLandscapeUri) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.bannerImageLandscapeUri = bannerImageLandscapeUri;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getBannerImageLandscapeUri() {
        return bannerImageLandscapeUri;
    }
}

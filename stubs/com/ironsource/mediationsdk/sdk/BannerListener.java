// Stand-in for the ironSource mediation SDK's banner listener of the game.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(IronSourceError error);

    void onBannerAdScreenPresented();

    void onBannerAdClicked();

    void onBannerAdLeftApplication();
}

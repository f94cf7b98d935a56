// Stand-in for the Apptimism ad SDK: what a rewarded ad reports to a mediation while it shows.
package com.apptimism.internal.mediation;

import com.apptimism.ads.AptError;
import com.apptimism.ads.RewardedAd;

public interface ExtendedRewardedAdShowListener {
    void onAdDisplayed(RewardedAd ad);

    void onAdDisplayFailed(RewardedAd ad, AptError error);

    void onAdShowSucceeded();

    void onAdStarted();

    void onAdEnded();

    void onRewarded(RewardedAd ad);

    void onAdClicked(RewardedAd ad);

    void onAdHidden(RewardedAd ad);
}

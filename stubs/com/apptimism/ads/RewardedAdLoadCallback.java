// Stand-in for the Apptimism ad SDK: how a rewarded ad load ends.
package com.apptimism.ads;

public interface RewardedAdLoadCallback {
    void onAdLoaded(RewardedAd ad);

    void onAdLoadFailed(AptError error);
}

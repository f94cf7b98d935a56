// Stand-in for the Apptimism ad SDK: how an interstitial load ends.
package com.apptimism.ads;

public interface InterstitialAdLoadCallback {
    void onAdLoaded(InterstitialAd ad);

    void onAdLoadFailed(AptError error);
}

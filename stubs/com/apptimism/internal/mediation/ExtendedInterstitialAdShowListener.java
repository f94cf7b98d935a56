// Stand-in for the Apptimism ad SDK: what an interstitial reports to a mediation while it shows.
package com.apptimism.internal.mediation;

import com.apptimism.ads.AptError;
import com.apptimism.ads.InterstitialAd;

public interface ExtendedInterstitialAdShowListener {
    void onAdDisplayed(InterstitialAd ad);

    void onAdDisplayFailed(InterstitialAd ad, AptError error);

    void onAdShowSucceeded();

    void onAdStarted();

    void onAdEnded();

    void onAdClicked(InterstitialAd ad);

    void onAdHidden(InterstitialAd ad);
}

// Stand-in for the myTarget ad SDK: its interstitial ad and listener (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.ads;

public class InterstitialAd extends BaseInterstitialAd {
    public interface InterstitialAdListener {
    }
}

// Stand-in for the myTarget ad SDK: its rewarded ad and listener (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.ads;

public class RewardedAd extends BaseInterstitialAd {
    public interface RewardedAdListener {
    }
}

// Stand-in for the myTarget ad SDK: the base of its full-screen ads (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.ads;

public abstract class BaseInterstitialAd extends com.my.target.common.BaseAd {
}

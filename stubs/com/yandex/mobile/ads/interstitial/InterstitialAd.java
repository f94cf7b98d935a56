// Stand-in for the Yandex Mobile Ads SDK's interstitial ad: its ad info and the event listener set on it.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdInfo;

public class InterstitialAd {
    private final AdInfo info;
    private InterstitialAdEventListener adEventListener;

    public InterstitialAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.adEventListener = listener;
    }

    public InterstitialAdEventListener getAdEventListener() {
        return adEventListener;
    }
}

// Stand-in for the Yandex Mobile Ads SDK's interstitial ad: its ad info (no ad shows here, so
// the event listener set on it is never called and is not kept).
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdInfo;

public class InterstitialAd {
    private final AdInfo info;

    public InterstitialAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
    }
}

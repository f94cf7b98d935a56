// Stand-in for the Yandex Mobile Ads SDK's rewarded ad: its ad info and the event listener set on it.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdInfo;

public class RewardedAd {
    private final AdInfo info;
    private RewardedAdEventListener adEventListener;

    public RewardedAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.adEventListener = listener;
    }

    public RewardedAdEventListener getAdEventListener() {
        return adEventListener;
    }
}

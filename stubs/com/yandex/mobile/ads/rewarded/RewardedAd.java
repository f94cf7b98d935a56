// Stand-in for the Yandex Mobile Ads SDK's rewarded ad: its ad info (no ad shows here, so
// the event listener set on it is never called and is not kept).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdInfo;

public class RewardedAd {
    private final AdInfo info;

    public RewardedAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
    }
}

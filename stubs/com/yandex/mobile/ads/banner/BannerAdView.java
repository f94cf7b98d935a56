// Stand-in for the Yandex Mobile Ads SDK's banner view: keeps the banner event listener set on it.
package com.yandex.mobile.ads.banner;

public class BannerAdView {
    private BannerAdEventListener bannerAdEventListener;

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.bannerAdEventListener = listener;
    }

    public BannerAdEventListener getBannerAdEventListener() {
        return bannerAdEventListener;
    }
}

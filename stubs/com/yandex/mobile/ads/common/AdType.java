// Stand-in for the Yandex Mobile Ads SDK's ad types.
package com.yandex.mobile.ads.common;

public enum AdType {
    BANNER, INTERSTITIAL, REWARDED, UNKNOWN
}

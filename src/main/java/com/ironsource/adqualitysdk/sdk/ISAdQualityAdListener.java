package com.ironsource.adqualitysdk.sdk;

/**
 * Told when an ad the SDK watches is displayed or closed.
 */
public interface ISAdQualityAdListener {

    void adDisplayed(String adNetwork, ISAdQualityAdType adType);

    void adClosed(String adNetwork, ISAdQualityAdType adType);
}

// Stand-in for the Apptimism ad SDK: what a banner view reports.
package com.apptimism.ads;

public interface BannerAdListener {
    void onAdLoaded(ApptimismBannerView view);

    void onAdLoadFailed(ApptimismBannerView view, AptError error);

    void onAdDisplayed(ApptimismBannerView view);

    void onAdDisplayFailed(ApptimismBannerView view, AptError error);

    void onAdHidden(ApptimismBannerView view);

    void onAdClicked(ApptimismBannerView view);

    void onAdLeftApplication(ApptimismBannerView view);
}

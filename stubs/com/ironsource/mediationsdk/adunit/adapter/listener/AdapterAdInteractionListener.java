// Stand-in for the ironSource mediation SDK's custom-adapter API: what a full-screen ad reports
// while it shows.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface AdapterAdInteractionListener {
    void onAdOpened();

    void onAdShowSuccess();

    void onAdShowFailed(int errorCode, String errorMessage);

    void onAdClosed();

    void onAdClicked();

    void onAdStarted();

    void onAdVisible();

    void onAdEnded();
}

// Stand-in for the Apptimism ad SDK (an ad service): an interstitial that loads from nothing once
// the SDK is started and the request names an instance; it shows nothing and closes at once,
// telling its show listener on the main thread. A shown or released ad cannot show.
package com.apptimism.ads;

import android.app.Activity;

import com.apptimism.internal.mediation.ExtendedInterstitialAdShowListener;

public class InterstitialAd {
    private volatile ExtendedInterstitialAdShowListener onAdShowListener;
    private volatile boolean used;

    private InterstitialAd() {
    }

    public static void load(AdRequest request, InterstitialAdLoadCallback callback) {
        Object instanceName = request.getExtras().get("instanceName");
        AptError error = Apptimism.check(instanceName == null ? null : instanceName.toString());
        Apptimism.post(() -> {
            if (error != null)
                callback.onAdLoadFailed(error);
            else
                callback.onAdLoaded(new InterstitialAd());
        });
    }

    public ExtendedInterstitialAdShowListener getOnAdShowListener() {
        return onAdShowListener;
    }

    public void setOnAdShowListener(ExtendedInterstitialAdShowListener listener) {
        onAdShowListener = listener;
    }

    public boolean canShowAd() {
        return !used;
    }

    public void show(Activity activity) {
        boolean canShow = canShowAd();
        used = true;
        Apptimism.post(() -> {
            ExtendedInterstitialAdShowListener listener = onAdShowListener;
            if (listener == null)
                return;
            if (!canShow) {
                listener.onAdDisplayFailed(this, new AptError(Apptimism.AdErrors.CANNOT_SHOW, "the ad was shown or released"));
                return;
            }
            listener.onAdDisplayed(this);
            listener.onAdShowSucceeded();
            listener.onAdStarted();
            listener.onAdEnded();
            listener.onAdHidden(this);
        });
    }

    public void release() {
        used = true;
        onAdShowListener = null;
    }
}

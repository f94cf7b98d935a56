// Stand-in for the Apptimism ad SDK (an ad service): a rewarded ad that loads from nothing once
// the SDK is started and the request names an instance; it shows nothing, rewards and closes at
// once, telling its show listener on the main thread. A shown or released ad cannot show.
package com.apptimism.ads;

import android.app.Activity;

import com.apptimism.internal.mediation.ExtendedRewardedAdShowListener;

public class RewardedAd {
    private volatile ExtendedRewardedAdShowListener onAdShowListener;
    private volatile boolean used;

    private RewardedAd() {
    }

    public static void load(AdRequest request, RewardedAdLoadCallback callback) {
        Object instanceName = request.getExtras().get("instanceName");
        AptError error = Apptimism.check(instanceName == null ? null : instanceName.toString());
        Apptimism.post(() -> {
            if (error != null)
                callback.onAdLoadFailed(error);
            else
                callback.onAdLoaded(new RewardedAd());
        });
    }

    public ExtendedRewardedAdShowListener getOnAdShowListener() {
        return onAdShowListener;
    }

    public void setOnAdShowListener(ExtendedRewardedAdShowListener listener) {
        onAdShowListener = listener;
    }

    public boolean canShowAd() {
        return !used;
    }

    public void show(Activity activity) {
        boolean canShow = canShowAd();
        used = true;
        Apptimism.post(() -> {
            ExtendedRewardedAdShowListener listener = onAdShowListener;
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
            listener.onRewarded(this);
            listener.onAdHidden(this);
        });
    }

    public void release() {
        used = true;
        onAdShowListener = null;
    }
}

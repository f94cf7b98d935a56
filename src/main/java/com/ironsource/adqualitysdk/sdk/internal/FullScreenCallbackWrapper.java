/*
 * Sits between the ad SDK and the app's own FullScreenContentCallback. Each lifecycle callback
 * first reports an event to the EventTracker, passing this wrapper, the ad info and a detail
 * string for that event. It then forwards the same call to the delegate when there is one. Only
 * the failed-to-show path also hands the AdError to the tracker. getCallback returns the delegate,
 * so code holding a CallbackHolder can reach the app's original callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FullScreenCallbackWrapper extends FullScreenContentCallback
        implements CallbackHolder {

    public final EventTracker tracker;
    public final ResponseSink adInfo;
    /**
     * May be null, and every forwarding call checks it, so events are tracked even without an app
     * callback.
     */
    public final FullScreenContentCallback delegate;

    public FullScreenCallbackWrapper(EventTracker tracker,
                              FullScreenContentCallback delegate,
                              ResponseSink adInfo) {
        this.tracker = tracker;
        this.delegate = delegate;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked() {
        String detail = StringFog.decrypt("", "");
        // Tracking runs before forwarding, so the event is recorded even if the delegate then
        // throws.
        this.tracker.sendEvent(this, this.adInfo, detail);

        if (this.delegate != null) {
            this.delegate.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        String detail = StringFog.decrypt("", "");
        this.tracker.sendEvent(this, this.adInfo, detail);

        if (this.delegate != null) {
            this.delegate.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String detail = StringFog.decrypt("", "");
        this.tracker.sendEvent(this, this.adInfo, detail, adError);

        if (this.delegate != null) {
            this.delegate.onAdFailedToShowFullScreenContent(adError);
        }
    }

    @Override
    public void onAdImpression() {
        String detail = StringFog.decrypt("", "");
        this.tracker.sendEvent(this, this.adInfo, detail);

        if (this.delegate != null) {
            this.delegate.onAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        String detail = StringFog.decrypt("", "");
        this.tracker.sendEvent(this, this.adInfo, detail);

        if (this.delegate != null) {
            this.delegate.onAdShowedFullScreenContent();
        }
    }

    @Override
    public Object getCallback() {
        return this.delegate;
    }
}

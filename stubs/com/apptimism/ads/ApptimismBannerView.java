// Stand-in for the Apptimism ad SDK (an ad service): a banner view of its size that loads from
// nothing once the SDK is started and the request names an instance; it is displayed while it is
// loaded and attached to a window, and hidden when taken off. Listener calls come on the main thread.
package com.apptimism.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Map;

public class ApptimismBannerView extends FrameLayout {
    private volatile BannerAdListener adListener;
    private boolean loaded;
    private boolean displayed;

    public ApptimismBannerView(Activity activity, String placementId, ApptimismAdSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new FrameLayout.LayoutParams(Math.round(size.getWidth() * density),
                Math.round(size.getHeight() * density), Gravity.CENTER));
    }

    public void setAdListener(BannerAdListener listener) {
        adListener = listener;
    }

    public void load(Map<String, ?> params) {
        Object instanceName = params.get("instanceName");
        AptError error = Apptimism.check(instanceName == null ? null : instanceName.toString());
        Apptimism.post(() -> {
            BannerAdListener listener = adListener;
            if (listener == null)
                return;
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
            displayIfShown();
        });
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Apptimism.post(this::displayIfShown);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BannerAdListener listener = adListener;
        if (displayed && listener != null)
            listener.onAdHidden(this);
        displayed = false;
    }

    private void displayIfShown() {
        BannerAdListener listener = adListener;
        if (loaded && !displayed && isAttachedToWindow() && listener != null) {
            displayed = true;
            listener.onAdDisplayed(this);
        }
    }
}

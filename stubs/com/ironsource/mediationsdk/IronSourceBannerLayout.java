// Stand-in for the ironSource mediation SDK's banner layout: the view the game places; a load runs
// down the networks that serve banners until one loads, and the loaded banner's view goes into this
// layout; its listener calls go on to the game's banner listener on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.BaseBanner;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.List;

public class IronSourceBannerLayout extends FrameLayout {
    private final Activity activity;
    private final ISBannerSize size;
    private volatile BannerListener listener;
    private BaseBanner<?> banner;
    private Relay loading;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.activity = activity;
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void load() {
        if (!Networks.isStarted()) {
            loadFailed(new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "init was not called"));
            return;
        }
        if (loading != null)
            return;
        next(Networks.serving("banner"), 0, new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no network serves banner"));
    }

    void destroy() {
        loading = null;
        if (banner != null) {
            banner.destroyAd(Networks.adData("banner"));
            banner = null;
        }
        removeAllViews();
    }

    @SuppressWarnings("rawtypes")
    private void next(List<NetworkSettings> networks, int index, IronSourceError last) {
        if (index >= networks.size()) {
            loading = null;
            loadFailed(last);
            return;
        }
        NetworkSettings network = networks.get(index);
        Networks.create(network, "Banner", BaseBanner.class, (ad, error) -> {
            if (ad == null) {
                next(networks, index + 1, new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, error));
                return;
            }
            IronLog.INTERNAL.verbose(network + " loads banner");
            loading = new Relay(ad, networks, index);
            ad.loadAd(Networks.adData("banner"), activity, size, loading);
        });
    }

    private void loadFailed(IronSourceError error) {
        BannerListener listener = this.listener;
        if (listener != null) listener.onBannerAdLoadFailed(error);
    }

    private final class Relay implements BannerAdListener {
        private final BaseBanner<?> ad;
        private final List<NetworkSettings> networks;
        private final int index;

        Relay(BaseBanner<?> ad, List<NetworkSettings> networks, int index) {
            this.ad = ad;
            this.networks = networks;
            this.index = index;
        }

        private void whileShown(Runnable call) {
            Networks.post(() -> {
                if (banner == ad)
                    call.run();
            });
        }

        @Override
        public void onAdLoadSuccess(View adView, LayoutParams layoutParams) {
            Networks.post(() -> {
                if (loading != this)
                    return;
                loading = null;
                if (banner != null)
                    banner.destroyAd(Networks.adData("banner"));
                banner = ad;
                removeAllViews();
                addView(adView, layoutParams);
                BannerListener listener = IronSourceBannerLayout.this.listener;
                if (listener != null) listener.onBannerAdLoaded();
            });
        }

        @Override
        public void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage) {
            Networks.post(() -> {
                if (loading != this)
                    return;
                IronLog.INTERNAL.verbose(ad.getNetworkSettings() + " banner load failed: " + errorType + " " + errorCode + " " + errorMessage);
                ad.destroyAd(Networks.adData("banner"));
                next(networks, index + 1, new IronSourceError(errorCode, errorMessage));
            });
        }

        @Override
        public void onAdOpened() {
            whileShown(() -> {
                BannerListener listener = IronSourceBannerLayout.this.listener;
                if (listener != null) listener.onBannerAdScreenPresented();
            });
        }

        @Override
        public void onAdClicked() {
            whileShown(() -> {
                BannerListener listener = IronSourceBannerLayout.this.listener;
                if (listener != null) listener.onBannerAdClicked();
            });
        }

        @Override
        public void onAdLeftApplication() {
            whileShown(() -> {
                BannerListener listener = IronSourceBannerLayout.this.listener;
                if (listener != null) listener.onBannerAdLeftApplication();
            });
        }
    }
}

// Stand-in for the ironSource mediation SDK's full-screen ad units (interstitial, rewarded video):
// a load runs down the networks that serve the ad unit until one loads; a show runs the loaded ad,
// whose listener calls go on to the game's listener; a closed or failed ad is released.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdUnit;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.List;

@SuppressWarnings("rawtypes")
abstract class FullscreenAdUnit<T extends BaseAdUnit> {
    private final String name;
    private final String kind;
    private final Class<T> type;
    private Relay ready;
    private Relay showing;
    private boolean loading;

    FullscreenAdUnit(String name, String kind, Class<T> type) {
        this.name = name;
        this.kind = kind;
        this.type = type;
    }

    abstract void loadAd(T ad, AdData adData, Relay relay);

    abstract void showAd(T ad, AdData adData, Relay relay);

    abstract boolean isAdAvailable(T ad, AdData adData);

    abstract void releaseMemory(T ad);

    abstract void onReady();

    abstract void onLoadFailed(IronSourceError error);

    abstract void onOpened();

    abstract void onShowSucceeded();

    abstract void onShowFailed(IronSourceError error);

    abstract void onStarted();

    abstract void onEnded();

    abstract void onRewarded();

    abstract void onClicked();

    abstract void onClosed();

    void reset() {
        ready = null;
        showing = null;
        loading = false;
    }

    void load() {
        if (!Networks.isStarted()) {
            onLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "init was not called"));
            return;
        }
        if (loading)
            return;
        loading = true;
        next(Networks.serving(name), 0, new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no network serves " + name));
    }

    private void next(List<NetworkSettings> networks, int index, IronSourceError last) {
        if (index >= networks.size()) {
            loading = false;
            onLoadFailed(last);
            return;
        }
        NetworkSettings network = networks.get(index);
        if (showing != null && showing.ad.getNetworkSettings() == network
                && Networks.loadWhileShow(network) == LoadWhileShowSupportState.NONE) {
            next(networks, index + 1, new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, network + " cannot load while its ad shows"));
            return;
        }
        Networks.create(network, kind, type, (ad, error) -> {
            if (ad == null) {
                next(networks, index + 1, new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, error));
                return;
            }
            IronLog.INTERNAL.verbose(network + " loads " + name);
            loadAd(ad, Networks.adData(name), new Relay(ad, networks, index));
        });
    }

    boolean isReady() {
        return ready != null && isAdAvailable(ready.ad, Networks.adData(name));
    }

    void show() {
        Relay relay = ready;
        if (relay == null || !isAdAvailable(relay.ad, Networks.adData(name))) {
            onShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no " + name + " is ready"));
            return;
        }
        ready = null;
        showing = relay;
        IronLog.INTERNAL.verbose(relay.ad.getNetworkSettings() + " shows " + name);
        showAd(relay.ad, Networks.adData(name), relay);
    }

    /** The listener an ad unit object gets: its calls go on to the game on the main thread. */
    final class Relay implements InterstitialAdListener, RewardedVideoAdListener {
        final T ad;
        private final List<NetworkSettings> networks;
        private final int index;
        private boolean loadEnded;

        Relay(T ad, List<NetworkSettings> networks, int index) {
            this.ad = ad;
            this.networks = networks;
            this.index = index;
        }

        private void whileShowing(Runnable call) {
            Networks.post(() -> {
                if (showing == this)
                    call.run();
            });
        }

        @Override
        public void onAdLoadSuccess() {
            Networks.post(() -> {
                if (loadEnded || !loading)
                    return;
                loadEnded = true;
                loading = false;
                if (ready != null)
                    releaseMemory(ready.ad);
                ready = this;
                onReady();
            });
        }

        @Override
        public void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage) {
            Networks.post(() -> {
                if (loadEnded || !loading)
                    return;
                loadEnded = true;
                IronLog.INTERNAL.verbose(ad.getNetworkSettings() + " " + name + " load failed: " + errorType + " " + errorCode + " " + errorMessage);
                releaseMemory(ad);
                next(networks, index + 1, new IronSourceError(errorCode, errorMessage));
            });
        }

        @Override
        public void onAdOpened() {
            whileShowing(FullscreenAdUnit.this::onOpened);
        }

        @Override
        public void onAdShowSuccess() {
            whileShowing(FullscreenAdUnit.this::onShowSucceeded);
        }

        @Override
        public void onAdShowFailed(int errorCode, String errorMessage) {
            whileShowing(() -> {
                showing = null;
                releaseMemory(ad);
                onShowFailed(new IronSourceError(errorCode, errorMessage));
            });
        }

        @Override
        public void onAdStarted() {
            whileShowing(FullscreenAdUnit.this::onStarted);
        }

        @Override
        public void onAdVisible() {
            whileShowing(() -> IronLog.INTERNAL.verbose(ad.getNetworkSettings() + " " + name + " visible"));
        }

        @Override
        public void onAdEnded() {
            whileShowing(FullscreenAdUnit.this::onEnded);
        }

        @Override
        public void onAdRewarded() {
            whileShowing(FullscreenAdUnit.this::onRewarded);
        }

        @Override
        public void onAdClicked() {
            whileShowing(FullscreenAdUnit.this::onClicked);
        }

        @Override
        public void onAdClosed() {
            whileShowing(() -> {
                showing = null;
                releaseMemory(ad);
                onClosed();
            });
        }
    }
}

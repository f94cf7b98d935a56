// Stand-in for the ironSource mediation SDK's custom-adapter API: a custom network's interstitial.
package com.ironsource.mediationsdk.adunit.adapter;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class BaseInterstitial<A extends BaseAdapter> extends BaseAdUnit<A> {

    public BaseInterstitial(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    public abstract void loadAd(AdData adData, Activity activity, InterstitialAdListener listener);

    public abstract void showAd(AdData adData, InterstitialAdListener listener);

    public abstract boolean isAdAvailable(AdData adData);

    public void releaseMemory() {
    }
}

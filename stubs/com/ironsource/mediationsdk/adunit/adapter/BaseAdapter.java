// Stand-in for the ironSource mediation SDK's custom-adapter API: the network adapter that the SDK
// creates by its class name, initialises once and asks for its versions and load-while-show state.
package com.ironsource.mediationsdk.adunit.adapter;

import android.content.Context;

import com.ironsource.mediationsdk.LoadWhileShowSupportState;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class BaseAdapter {

    public abstract void init(AdData adData, Context context, NetworkInitializationListener listener);

    public abstract String getAdapterVersion();

    public abstract String getNetworkSDKVersion();

    public void setAdapterDebug(boolean isDebuggable) {
    }

    public LoadWhileShowSupportState getLoadWhileShowSupportedState(NetworkSettings networkSettings) {
        return LoadWhileShowSupportState.NONE;
    }
}

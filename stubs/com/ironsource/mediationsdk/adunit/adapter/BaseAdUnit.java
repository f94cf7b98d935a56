// Stand-in for the ironSource mediation SDK's custom-adapter API: what the ad units of a custom
// network share, their network's settings and its adapter (the one the SDK created for them).
package com.ironsource.mediationsdk.adunit.adapter;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterRepository;
import com.ironsource.mediationsdk.model.NetworkSettings;

public abstract class BaseAdUnit<A extends BaseAdapter> {
    private final NetworkSettings networkSettings;

    protected BaseAdUnit(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    public NetworkSettings getNetworkSettings() {
        return networkSettings;
    }

    @SuppressWarnings("unchecked")
    public A getNetworkAdapter() {
        return networkSettings == null ? null : (A) AdapterRepository.get(networkSettings.getAdapterClassName());
    }
}

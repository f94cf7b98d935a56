// Stand-in for the FairBid mediation SDK's mediation config: the adapter configurations it lists.
package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import java.util.List;

public class MediationConfig {
    private final List<AdapterConfiguration> adapterConfigurations;

    public MediationConfig(List<AdapterConfiguration> adapterConfigurations) {
        this.adapterConfigurations = adapterConfigurations;
    }

    public List<AdapterConfiguration> getAdapterConfigurations() {
        return adapterConfigurations;
    }
}

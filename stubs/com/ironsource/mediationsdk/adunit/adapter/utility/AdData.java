// Stand-in for the ironSource mediation SDK's custom-adapter API: the data the SDK hands an ad
// unit with each call (the ad unit's own entries).
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Collections;
import java.util.Map;

public class AdData {
    private final Map<String, Object> adUnitData;

    public AdData(Map<String, Object> adUnitData) {
        this.adUnitData = Collections.unmodifiableMap(adUnitData);
    }

    public Map<String, Object> getAdUnitData() {
        return adUnitData;
    }

    @Override
    public String toString() {
        return adUnitData.toString();
    }
}

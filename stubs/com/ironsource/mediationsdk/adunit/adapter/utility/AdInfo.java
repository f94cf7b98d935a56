// Stand-in for the ironSource mediation SDK's ad info: the fields of one loaded ad, read from its
// JSON.
package com.ironsource.mediationsdk.adunit.adapter.utility;

import org.json.JSONObject;

public class AdInfo {
    private final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getAuctionId() { return json.optString("auctionId"); }
    public String getAdUnit() { return json.optString("adUnit"); }
    public String getCountry() { return json.optString("country"); }
    public String getAb() { return json.optString("ab"); }
    public String getSegmentName() { return json.optString("segmentName"); }
    public String getAdNetwork() { return json.optString("adNetwork"); }
    public String getInstanceName() { return json.optString("instanceName"); }
    public String getInstanceId() { return json.optString("instanceId"); }
    public Double getRevenue() { return json.optDouble("revenue", 0); }
    public String getPrecision() { return json.optString("precision"); }
    public Double getLifetimeRevenue() { return json.optDouble("lifetimeRevenue", 0); }
    public String getEncryptedCPM() { return json.optString("encryptedCPM"); }

    @Override
    public String toString() {
        return json.toString();
    }
}

// Stand-in for the ironSource mediation SDK's impression data: the fields of one shown ad, read
// from its JSON.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData {
    private final JSONObject json;

    public ImpressionData(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    private String text(String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    private Double number(String key) {
        return json.has(key) && !json.isNull(key) ? json.optDouble(key) : null;
    }

    public String getAuctionId() { return text("auctionId"); }
    public String getAdUnit() { return text("adUnit"); }
    public String getCountry() { return text("country"); }
    public String getAb() { return text("ab"); }
    public String getSegmentName() { return text("segmentName"); }
    public String getPlacement() { return text("placement"); }
    public String getAdNetwork() { return text("adNetwork"); }
    public String getInstanceName() { return text("instanceName"); }
    public String getInstanceId() { return text("instanceId"); }
    public Double getRevenue() { return number("revenue"); }
    public String getPrecision() { return text("precision"); }
    public Double getLifetimeRevenue() { return number("lifetimeRevenue"); }
    public String getEncryptedCPM() { return text("encryptedCPM"); }

    @Override
    public String toString() {
        return json.toString();
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A revenue report for the controller: the revenue, the mediation network it came through, the
 * placement and the game's own data.
 */
public final class RevenueEvent {
    public boolean isCustomMediation;
    public double revenue;
    public String mediationNetwork;
    public String placement;
    public String customData;

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("isCustomMediation", this.isCustomMediation);
            json.put("revenue", this.revenue);
            json.put("mediationNetwork", this.mediationNetwork);
            json.putOpt("placement", this.placement);
            json.putOpt("customData", this.customData);
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(RevenueReporter.LOG_TAG, RevenueReporter.LOG_TAG, e.getMessage(), e, null, false);
        }
        return json;
    }
}

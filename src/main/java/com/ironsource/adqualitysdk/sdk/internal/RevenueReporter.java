/*
 * Builds JSON for custom-mediation revenue reports and registers a RevenueListener. The
 * constructor wraps the new reporter in a RevenueListener and adds that listener to the shared
 * AppStateRegistry instance. buildRevenueJson copies revenue, placement and custom data into a
 * RevenueEvent marked as custom mediation and returns its JSON. networkName supplies the text form
 * of the mediation network for that event.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class RevenueReporter {
    public static final String CACHE_KEY = StringFog.decrypt("", "");
    public static final String LOG_TAG = StringFog.decrypt("", "");

    public final AdQualityController callback;

    public boolean enabled;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public RevenueReporter(AdQualityController callback) {
        this.callback = callback;
        RevenueListener listener = new RevenueListener(this);
        AppStateRegistry registry = AppStateRegistry.getInstance();
        // Adding while holding the registry's monitor makes the add exclusive with any other code
        // synchronized on the same instance.
        synchronized (registry) {
            registry.listeners.add(listener);
        }
    }

    public static JSONObject buildRevenueJson(RevenueReporter reporter, ISAdQualityCustomMediationRevenue revenue) {
        // Each call builds a new RevenueEvent, so no state is shared between reports.
        RevenueEvent event = new RevenueEvent();
        event.isCustomMediation = true;
        event.revenue = revenue.getRevenue();
        event.mediationNetwork = networkName(revenue.getMediationNetwork());
        event.placement = revenue.getPlacement();
        event.customData = revenue.getCustomData();
        return event.toJson();
    }

    /**
     * Compares the value by identity against each known enum constant and returns that constant's
     * fixed name. A null value or any other constant gives an empty string, so the event still
     * gets a non-null network name.
     */
    public static String networkName(ISAdQualityMediationNetwork network) {
        if (network == ISAdQualityMediationNetwork.ADMOB)
            return StringFog.decrypt("", "");

        if (network == ISAdQualityMediationNetwork.DT_FAIR_BID)
            return StringFog.decrypt("", "");
        if (network == ISAdQualityMediationNetwork.HELIUM)
            return StringFog.decrypt("", "");
        if (network == ISAdQualityMediationNetwork.LEVEL_PLAY)
            return StringFog.decrypt("", "");
        if (network == ISAdQualityMediationNetwork.MAX)
            return StringFog.decrypt("", "");
        if (network == ISAdQualityMediationNetwork.UNITY)
            return StringFog.decrypt("", "");
        if (network == ISAdQualityMediationNetwork.SELF_MEDIATED)
            return StringFog.decrypt("", "");
        if (network == ISAdQualityMediationNetwork.OTHER)
            return StringFog.decrypt("", "");

        return "";
    }
}

/*
 * Sends one custom-mediation revenue record, built by RevenueReporter.buildRevenueJson and wrapped
 * in a single-element list, through the reporter's callback. Unlike RevenueReportFlagTask, it
 * leaves the reporter's enabled field untouched.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Collections;

public final class RevenueReportTask extends BaseRunnable {
    public final RevenueReporter host;
    public final ISAdQualityCustomMediationRevenue revenue;

    /**
     * Both references are stored as given, and nothing runs until execute2 is called.
     */
    public RevenueReportTask(RevenueReporter revenueReporter, ISAdQualityCustomMediationRevenue iSAdQualityCustomMediationRevenue) {
        this.host = revenueReporter;
        this.revenue = iSAdQualityCustomMediationRevenue;
    }

    @Override
    public final void execute2() {
        this.host.callback.dispatchEvent(StringFog.decrypt("", ""), Collections.singletonList(RevenueReporter.buildRevenueJson(this.host, this.revenue)));
    }
}

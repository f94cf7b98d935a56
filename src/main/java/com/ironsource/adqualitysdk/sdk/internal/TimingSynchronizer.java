package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class TimingSynchronizer implements Flushable {
    public final ClockOffsetAdjuster timing;

    public TimingSynchronizer(ClockOffsetAdjuster clockOffsetAdjuster) {
        this.timing = clockOffsetAdjuster;
    }

    @Override
    public final void execute() {
        NetworkSection networkSection = ((AdTypeFilter) FilterRegistry.getInstance()).networkSection;
        JSONObject data;
        synchronized (networkSection) {
            data = networkSection.data;
        }
        long defaultTime = data.optLong(NetworkSection.KEY_TIMESTAMP, 0L);
        if (defaultTime == 0) {
            this.timing.synced = false;
            defaultTime = networkSection.getClientTime();
            AdQualityLogger2.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), null, false);
        } else {
            this.timing.synced = true;
        }
        this.timing.serverTime = networkSection.getServerTime();
        this.timing.clientTime = networkSection.getClientTime();
        ClockOffsetAdjuster clockOffsetAdjuster = this.timing;
        clockOffsetAdjuster.localOffset = defaultTime - clockOffsetAdjuster.serverTime;
        clockOffsetAdjuster.remoteOffset = defaultTime - clockOffsetAdjuster.clientTime;
    }
}

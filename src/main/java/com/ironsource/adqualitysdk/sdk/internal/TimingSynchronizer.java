/*
 * When flushed, copies clock values from the shared network section into a ClockOffsetAdjuster. It
 * reads the section's JSON under the section's lock and takes FIRST_KEY as the reference time.
 * When that value is missing or zero, it falls back to the third stored long, marks the timing as
 * not synced and logs an error. It then stores the second and third longs and computes each offset
 * as the reference minus one of them.
 */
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
        // This assumes the registry singleton is an AdTypeFilter; any other type throws
        // ClassCastException.
        NetworkSection networkSection = ((AdTypeFilter) FilterRegistry.getInstance()).networkSection;
        JSONObject data;
        // The lock covers only the json read; the later getSecondLong and getThirdLong calls
        // happen outside it.
        synchronized (networkSection) {
            data = networkSection.json;
        }
        long defaultTime = data.optLong(NetworkSection.FIRST_KEY, 0L);
        if (defaultTime == 0) {
            this.timing.isSynced = false;
            defaultTime = networkSection.getThirdLong();
            ErrorReporter.logError(StringFog.decrypt("", ""), StringFog.decrypt("", ""), null, false);
        } else {
            this.timing.isSynced = true;
        }
        this.timing.serverTime = networkSection.getSecondLong();
        this.timing.clientTime = networkSection.getThirdLong();
        ClockOffsetAdjuster clockOffsetAdjuster = this.timing;
        // Example: reference 1000, serverTime 940 and clientTime 990 give localOffset 60 and
        // remoteOffset 10. In the fallback case, remoteOffset is 0 unless the third value changes
        // between its two reads.
        clockOffsetAdjuster.localOffset = defaultTime - clockOffsetAdjuster.serverTime;
        clockOffsetAdjuster.remoteOffset = defaultTime - clockOffsetAdjuster.clientTime;
    }
}

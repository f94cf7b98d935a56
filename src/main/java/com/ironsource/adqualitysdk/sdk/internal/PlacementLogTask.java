/*
 * Reports a placement failure to the event logger with a message ending in the placement's status
 * code.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PlacementLogTask
extends BaseRunnable {
    public final AdPlacement placement;
    public final EventLogger logger;

    public PlacementLogTask(AdPlacement adPlacement, EventLogger eventLogger) {
        this.placement = adPlacement;
        this.logger = eventLogger;
    }

    @Override
    public final void execute2() {
        AdPlacement adPlacement = this.placement;
        // A null placement is still reported, with -1 in place of the code.
        int n = adPlacement != null ? adPlacement.status.code : -1;
        this.logger.onFailure(adPlacement, StringFog.decrypt("", "") + n);
    }
}

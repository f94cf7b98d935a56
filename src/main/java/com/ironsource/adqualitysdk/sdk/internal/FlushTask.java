/*
 * A one-shot task: if the owner's state is enabled, it dispatches an event with an empty list and
 * then clears the flag, so later runs do nothing.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class FlushTask extends BaseRunnable {

    public final RevenueListener owner;

    public FlushTask(RevenueListener owner) {
        this.owner = owner;
    }

    @Override
    public final void execute2() {
        if (owner.state.enabled) {
            owner.state.callback.dispatchEvent(StringFog.decrypt("", ""), new ArrayList());
            owner.state.enabled = false;
        }
    }
}

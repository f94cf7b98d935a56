/*
 * Schedules the session's next request on its handler, after a delay chosen from the task index
 * and the session config, and cancels whatever was queued there before.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class DelayedReloadTask extends BaseRunnable {
    public final CountQueryTask owner;
    public final int index;

    public DelayedReloadTask(CountQueryTask owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void execute2() {
        CountListener connector = this.owner.listener;
        int delayMs;
        // Once the index reaches the config limit, the next request is posted with no delay.
        if (connector.session.getConfig() != null && this.index >= connector.session.getConfig().getLimit()) {
            delayMs = 0;
        } else {
            RequestSession session = connector.session;
            // With a config and outside test mode, the delay comes from a config value read under
            // the config's lock, falling back to timeoutMillis; without a config, or in test mode,
            // it is a fixed 100 ms.
            if (session.getConfig() != null && !((AdTypeFilter) FilterRegistry.getInstance()).testMode) {
                NetworkSection net = session.getConfig();
                JSONObject config;
                synchronized (net) {
                    config = net.json;
                }
                delayMs = config.optInt(StringFog.decrypt("", ""), net.timeoutMillis);
            } else {
                delayMs = 100;
            }
        }
        RequestSession session = connector.session;
        // Passing null clears every pending callback and message, so only the newly posted
        // RequestRunnable stays queued.
        session.handler.removeCallbacksAndMessages(null);
        session.handler.postDelayed(new RequestRunnable(session), delayMs);
    }
}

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
        RequestConnector connector = this.owner.listener;
        int delayMs;
        if (this.index >= connector.session.getNetworkSection().getMaxAttempts()) {
            delayMs = 0;
        } else {
            RequestSession session = connector.session;
            if (session.getNetworkSection() != null && !((AdTypeFilter) FilterRegistry.getInstance()).testMode) {
                NetworkSection net = session.getNetworkSection();
                JSONObject config;
                synchronized (net) {
                    config = net.config;
                }
                delayMs = config.optInt(StringFog.decrypt("", ""), net.defaultDelay);
            } else {
                delayMs = 100;
            }
        }
        RequestSession session = connector.session;
        session.handler.removeCallbacksAndMessages(null);
        session.handler.postDelayed(new RequestRunnable(session), delayMs);
    }
}

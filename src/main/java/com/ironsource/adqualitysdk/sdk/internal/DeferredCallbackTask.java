package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

public final class DeferredCallbackTask extends BaseRunnable {
    public final ActivityLifecycleListener2 session;
    public final String message;
    public final List tags;

    public DeferredCallbackTask(ActivityLifecycleListener2 session, String message, List tags) {
        super();
        this.session = session;
        this.message = message;
        this.tags = tags;
    }

    @Override
    public final void execute2() {
        ActivityLifecycleListener2 sess = this.session;
        String msg = this.message;
        List t = this.tags;
        AdSession.processAdRequest(
                sess.trackingContext,
                MessageFormatter.format(
                        "",
                        "",
                        new StringBuilder(),
                        msg),
                false,
                false,
                t);
    }
}

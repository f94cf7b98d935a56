/*
 * Defers one tracking call: the forwarder, message and tag list are captured when the task is
 * built. When the base runnable invokes execute2, the task formats the message and hands it,
 * together with the forwarder's trackingContext and the tags, to AdSession.processAdRequest.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

public final class DeferredCallbackTask extends BaseRunnable {
    public final ActivityEventForwarder session;
    public final String message;
    public final List tags;

    public DeferredCallbackTask(ActivityEventForwarder session, String message, List tags) {
        super();
        this.session = session;
        this.message = message;
        this.tags = tags;
    }

    @Override
    public final void execute2() {
        ActivityEventForwarder sess = this.session;
        String msg = this.message;
        List t = this.tags;
        // The forwarder's trackingContext is read when the task runs, not when it is built, so it
        // reflects any change made in between. Both boolean arguments are fixed at false for every
        // deferred call.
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

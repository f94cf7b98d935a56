package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Runs, after a network SDK's call has been seen, the script node that the session binds to it:
 * the follow-up that is posted to a worker thread ({@code onMain} false) or to the main thread (true).
 */
public final class CallEvent extends BaseRunnable {
    public final ResponseSink sink;
    public final String name;
    public final boolean onMain;
    public final List args;

    public CallEvent(ResponseSink sink, String name, boolean onMain, List args) {
        this.sink = sink;
        this.name = name;
        this.onMain = onMain;
        this.args = args;
    }

    @Override
    public final void execute2() {
        AdSession.processAdRequest(sink.session, name, false, onMain, args);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Forgets a session's trackers once they are stopped.
 */
public final class RequestFlushTask extends BaseRunnable {
    public final ReportParams params;

    public RequestFlushTask(ReportParams params) {
        this.params = params;
    }

    @Override
    public final void execute2() {
        synchronized (params) {
            params.trackers.clear();
        }
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The state tracker's timer ran out: reports the session.
 */
public final class DelayedFlushTask extends BaseRunnable {
    public final SessionFlusher flusher;

    public DelayedFlushTask(SessionFlusher flusher) {
        this.flusher = flusher;
    }

    @Override
    public final void execute2() {
        flusher.flush(false);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The state tracker's timer ran out: reports the session.
 */
public final class TimerTask2 extends BaseRunnable {
    public final SessionFlusher flusher;

    public TimerTask2(SessionFlusher flusher) {
        this.flusher = flusher;
    }

    @Override
    public final void execute2() {
        flusher.flush(false);
    }
}

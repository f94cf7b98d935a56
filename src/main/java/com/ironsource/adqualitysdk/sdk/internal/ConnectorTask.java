/*
 * Stops the state tracker's SessionFlusher by removing every callback and message queued on its
 * handler, then clearing the handler.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Stops the state tracker's timer when the controller shuts down.
 */
public final class ConnectorTask extends BaseRunnable {
    public final AdStateTracker connector;

    public ConnectorTask(AdStateTracker connector) {
        this.connector = connector;
    }

    @Override
    public final void execute2() {
        SessionFlusher timer = connector.timer;
        // Does nothing when there is no timer or its handler is already null, so running this a
        // second time is harmless.
        if (timer != null && timer.handler != null) {
            timer.handler.removeCallbacksAndMessages(null);
            timer.handler = null;
        }
    }
}

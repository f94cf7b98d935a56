package com.ironsource.adqualitysdk.sdk.internal;

/**
 * After a batch was sent (or not), frees the session and counts what is left to set the next flush;
 * undelivered events stay stored and go with a later batch.
 */
public final class RetryCallback implements BatchCallback {
    public final RequestQueueProcessor processor;

    public RetryCallback(RequestQueueProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void onResult(boolean delivered) {
        RequestSession session = this.processor.session;
        RequestSession.clearBusy(session);
        session.reschedule(false);
    }
}

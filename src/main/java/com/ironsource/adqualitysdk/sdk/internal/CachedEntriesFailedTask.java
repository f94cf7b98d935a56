package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Frees the session of a {@link CachedEntryLoader} that failed, so that its queue is flushed again.
 */
public final class CachedEntriesFailedTask extends BaseRunnable {
    public final CachedEntryLoader loader;

    public CachedEntriesFailedTask(CachedEntryLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void execute2() {
        RequestSession.clearBusy(this.loader.callback.session);
    }
}

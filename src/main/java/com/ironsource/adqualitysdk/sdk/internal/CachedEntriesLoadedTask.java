package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * Hands the stored events that a {@link CachedEntryLoader} read to its queue processor.
 */
public final class CachedEntriesLoadedTask extends BaseRunnable {
    public final CachedEntryLoader loader;
    public final ArrayList<PendingRequest> entries;

    public CachedEntriesLoadedTask(CachedEntryLoader loader, ArrayList<PendingRequest> entries) {
        this.loader = loader;
        this.entries = entries;
    }

    @Override
    public final void execute2() {
        this.loader.callback.processRequests(this.entries);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The start step whose session report waits for the stored first-run flag.
 */
public final class DeferredInitTask {
    public final PostToMainTask owner;

    public DeferredInitTask(PostToMainTask owner) {
        this.owner = owner;
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Takes an event out of the store once it is delivered (or will not be sent).
 */
public final class DeliverTask extends BaseRunnable {
    public final CallbackTask owner;
    public final PendingRequest request;

    public DeliverTask(CallbackTask owner, PendingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void execute2() {
        this.owner.handler.remove(this.owner.label + this.request.id);
    }
}

/*
 * A connection listener that resends one tracking request. When it fires, it removes itself from
 * the network receiver's listeners and passes the stored builder and callback back to the
 * dispatcher's sendEvent.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Sends a tracking request again once the device is back online.
 */
public final class DeferredLoadTask implements ConnectionListener {
    public final ResourceLoadTask owner;
    public final TrackingUrlBuilder builder;
    public final EventCallback callback;

    public DeferredLoadTask(ResourceLoadTask owner, TrackingUrlBuilder builder, EventCallback callback) {
        this.owner = owner;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void execute3() {
        NetworkReceiver receiver = this.owner.dispatcher.settingsProvider.receiver;
        // Locks the receiver while removing this listener from its list. Because removal comes
        // before the resend, a later connection event does not send the same request again.
        synchronized (receiver) {
            receiver.listeners.remove(this);
        }
        this.owner.dispatcher.sendEvent(this.builder, this.callback);
    }
}

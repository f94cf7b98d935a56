package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Takes a listener of root views off the {@link EventBus}.
 */
public final class EventBusUnregisterTask extends BaseRunnable {
    public final EventBus eventBus;
    public final RootViewListener listener;

    public EventBusUnregisterTask(EventBus eventBus, RootViewListener listener) {
        this.eventBus = eventBus;
        this.listener = listener;
    }

    @Override
    public final void execute2() {
        eventBus.unregister(listener);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Registers a listener of root views with the {@link EventBus}.
 */
public final class EventBusRegisterTask extends BaseRunnable {
    public final EventBus eventBus;
    public final RootViewListener listener;

    public EventBusRegisterTask(EventBus eventBus, RootViewListener listener) {
        this.eventBus = eventBus;
        this.listener = listener;
    }

    @Override
    public final void execute2() {
        eventBus.register(listener);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Gives the SDK's reporters the event session that sends their events.
 */
public final class NetworkManager {
    public final RequestSession eventReporter;

    public NetworkManager(RequestSession eventReporter) {
        this.eventReporter = eventReporter;
    }
}

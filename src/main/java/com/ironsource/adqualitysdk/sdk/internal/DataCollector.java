package com.ironsource.adqualitysdk.sdk.internal;

/**
 * One device-signal collector of the integrity check: its name and what it found.
 */
public interface DataCollector {
    String getName();

    SettingsSnapshot collect();
}

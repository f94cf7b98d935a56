package com.ironsource.adqualitysdk.sdk.internal;

/**
 * One device check of the start: a name and the codes it found.
 */
public interface AdapterSource {
    String getName();

    SettingsSnapshot collect();
}

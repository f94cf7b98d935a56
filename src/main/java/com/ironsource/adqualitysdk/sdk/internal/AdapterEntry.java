package com.ironsource.adqualitysdk.sdk.internal;

/**
 * The result of one device check under the check's name.
 */
public final class AdapterEntry {
    public final String name;
    public final SettingsSnapshot result;

    public AdapterEntry(String name, SettingsSnapshot result) {
        this.name = name;
        this.result = result;
    }
}

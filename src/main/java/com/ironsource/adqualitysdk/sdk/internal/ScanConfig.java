package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Limits a graph search to the fields of classes in the given package prefixes.
 */
public final class ScanConfig {
    public final List names;

    public ScanConfig(List names) {
        this.names = names;
    }
}

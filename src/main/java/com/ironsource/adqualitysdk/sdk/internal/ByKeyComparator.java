package com.ironsource.adqualitysdk.sdk.internal;

import java.util.Comparator;

/**
 * Orders script functions by name (for printing a bundle).
 */
public final class ByKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((ScriptFunction) first).name.compareTo(((ScriptFunction) second).name);
    }
}

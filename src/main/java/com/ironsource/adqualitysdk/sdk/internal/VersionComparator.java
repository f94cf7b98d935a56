/*
 * Lets version texts be sorted; both arguments must be Strings, or the casts throw
 * ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.Comparator;

/**
 * Orders version texts by {@link ContentUtils#compareVersions}.
 */
public final class VersionComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ContentUtils.compareVersions((String) left, (String) right);
    }
}

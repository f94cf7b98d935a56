package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Matcher of a list query: the nodes that hold a list.
 */
public final class ListPayload implements ValueMatcher {
    @Override
    public final boolean test(Object node) {
        return ((FieldValueNode) node).getValue() instanceof List;
    }
}

/*
 * Implements ValueMatcher with a test on the value's exact runtime class.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Accepts values of exactly the given class.
 */
public final class ExactClassMatcher implements ValueMatcher {
    public final Class cls;

    public ExactClassMatcher(Class cls) {
        this.cls = cls;
    }

    @Override
    public final boolean test(Object value) {
        // Subclasses do not match, and null never matches, even when cls is null.
        return value != null && value.getClass().equals(cls);
    }
}

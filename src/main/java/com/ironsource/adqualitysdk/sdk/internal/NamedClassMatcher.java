package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Accepts values whose class has the given class's name (also when another class loader loaded it).
 */
public final class NamedClassMatcher implements ValueMatcher {
    public final Class cls;

    public NamedClassMatcher(Class cls) {
        this.cls = cls;
    }

    @Override
    public final boolean test(Object value) {
        return value != null && value.getClass().getName().equals(cls.getName());
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Accepts values of the given class or a subclass.
 */
public final class AssignableClassMatcher implements ValueMatcher {
    public final Class cls;

    public AssignableClassMatcher(Class cls) {
        this.cls = cls;
    }

    @Override
    public final boolean test(Object value) {
        return cls.isInstance(value);
    }
}

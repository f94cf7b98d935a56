/*
 * Evaluating the literal ignores the cache and session and wraps the stored text in a BoolResult.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script text literal.
 */
public abstract class UrlTemplate extends ResultChain {
    public final String value;

    public UrlTemplate(String value) {
        this.value = value;
    }

    @Override
    public BoolResult execute(AdCache cache, AdSession session) {
        return new BoolResult(value);
    }

    @Override
    public boolean equals(Object o) {
        // Texts are compared only after super.equals agrees, with a null text matching only
        // another null.
        return super.equals(o) && (value != null ? value.equals(((UrlTemplate) o).value) : ((UrlTemplate) o).value == null);
    }

    @Override
    public int hashCode() {
        // A null text hashes to 0.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return value;
    }
}

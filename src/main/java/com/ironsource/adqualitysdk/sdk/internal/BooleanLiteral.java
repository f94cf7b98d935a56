/*
 * Constant boolean expression. Evaluation ignores the cache and the session and yields a
 * BoolResult holding the stored value.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script boolean literal.
 */
public final class BooleanLiteral extends ResultChain {
    public final boolean value;

    public BooleanLiteral(boolean value) {
        this.value = value;
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        return new BoolResult(value);
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o) && value == ((BooleanLiteral) o).value;
    }

    @Override
    public final int hashCode() {
        // This is the hash of the text "true" or "false", so equal literals hash alike.
        return String.valueOf(value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}

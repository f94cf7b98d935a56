/*
 * Evaluates to a constant BoolResult wrapping its int, whatever the cache and session.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script int literal.
 */
public final class IntLiteral extends ResultChain {
    public final int value;

    public IntLiteral(int value) {
        this.value = value;
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        return new BoolResult(value);
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o) && value == ((IntLiteral) o).value;
    }

    @Override
    public final int hashCode() {
        // Hashes the decimal text of the value, which stays consistent with equals: equal ints
        // give equal text.
        return String.valueOf(value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}

/*
 * Evaluates to its stored long on every run, wrapped in a BoolResult and ignoring the cache and
 * session; the value drives equality, hashing and the printed form.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script long literal.
 */
public final class LongLiteral extends ResultChain {
    public final long value;

    public LongLiteral(long value) {
        this.value = value;
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        return new BoolResult(value);
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o) && value == ((LongLiteral) o).value;
    }

    @Override
    public final int hashCode() {
        // Hashing the decimal text gives equal literals equal hashes.
        return String.valueOf(value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}

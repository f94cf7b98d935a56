/*
 * A script literal node. Each evaluation wraps its fixed double in a new BoolResult and ignores
 * the cache and session.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script double literal.
 */
public final class DoubleLiteral extends ResultChain {
    public final double value;

    public DoubleLiteral(double value) {
        this.value = value;
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        return new BoolResult(value);
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o) && value == ((DoubleLiteral) o).value;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the decimal text, which toString also returns; for example, 2.5 is
        // hashed as "2.5".
        return String.valueOf(value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}

/*
 * Gives the script's Comparison base an inequality test. A comparison order counts as true when it
 * is non-zero, strings differ by content and other objects by reference.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Script {@code a != b}: the opposite of {@link StringEqualityRule}.
 */
public final class GreaterThanExpr extends Comparison {

    public GreaterThanExpr(ResultChain left, ResultChain right) {
        super(left, right);
    }

    @Override
    public final String getLabel() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final boolean check(int order) {
        return order != 0;
    }

    @Override
    public final boolean compareStrings(String left, String right) {
        // Compares by content; a null left value throws here.
        return !left.equals(right);
    }

    @Override
    public final boolean compareObjects(Object left, Object right) {
        // Tests references, so two equal but distinct objects count as different.
        return left != right;
    }
}

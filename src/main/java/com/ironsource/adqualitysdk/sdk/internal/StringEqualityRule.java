/*
 * A comparison rule in which strings match only through equals and other objects match only by
 * reference identity. check accepts a result only when it is exactly zero.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class StringEqualityRule extends Comparison {
    public StringEqualityRule(ResultChain left, ResultChain right) {
        super(left, right);
    }

    @Override
    public final boolean compareStrings(String left, String right) {
        // The left string must not be null, because equals is called on it.
        return left.equals(right);
    }

    @Override
    public final boolean compareObjects(Object left, Object right) {
        // Identity comparison, so two distinct objects with equal contents compare as false.
        return left == right;
    }

    @Override
    public final String getLabel() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final boolean check(int value) {
        return value == 0;
    }
}

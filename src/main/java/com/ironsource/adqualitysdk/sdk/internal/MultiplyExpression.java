/*
 * Multiplies in Double if either operand is Double, else long if either is Long, else int. The int
 * path wraps on overflow, so 65536 * 65536 yields 0, and a Float operand is cut to int.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Script {@code a * b}.
 */
public final class MultiplyExpression extends BinaryOperator {

    public MultiplyExpression(ResultChain left, ResultChain right) {
        super(left, right);
    }

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Number apply(Number a, Number b) {
        if (a instanceof Double || b instanceof Double) {
            return a.doubleValue() * b.doubleValue();
        } else if (a instanceof Long || b instanceof Long) {
            return a.longValue() * b.longValue();
        }
        return a.intValue() * b.intValue();
    }
}

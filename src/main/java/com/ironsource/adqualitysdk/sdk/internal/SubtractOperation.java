/*
 * An arithmetic node whose apply subtracts the second operand from the first and returns the
 * widest of Double, Long or Integer seen among its inputs.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SubtractOperation extends BinaryOperator {

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }

    public SubtractOperation(ResultChain expression, ResultChain expression2) {
        super(expression, expression2);
    }

    @Override
    public final Number apply(Number number, Number number2) {
        // Double wins if either side is Double, otherwise Long wins if either side is Long. For
        // example, 5L - 2 gives Long 3 and 5 - 2.5 gives Double 2.5.
        if ((number instanceof Double) || (number2 instanceof Double)) {
            return Double.valueOf(number.doubleValue() - number2.doubleValue());
        }
        if ((number instanceof Long) || (number2 instanceof Long)) {
            return Long.valueOf(number.longValue() - number2.longValue());
        }
        // Any other Number types land here and are truncated to int: 2.7f - 1 gives 1, and results
        // beyond the int range wrap around.
        return Integer.valueOf(number.intValue() - number2.intValue());
    }
}

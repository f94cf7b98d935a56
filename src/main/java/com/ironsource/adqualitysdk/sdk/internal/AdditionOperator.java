/*
 * Evaluates a binary addition over two result chains against the same cache and session. If either
 * result is a String, the two values are concatenated. Otherwise both are treated as numbers and
 * added in the widest type present.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdditionOperator extends BinaryExpression {

    public AdditionOperator(ResultChain left, ResultChain right) {
        super(left, right);
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession context) {
        BoolResult leftResult = left.resolveChain(cache, context);
        BoolResult rightResult = right.resolveChain(cache, context);

        // Both sides are resolved before any type check, so both always run. For example, "a" and
        // 1 give "a1".
        if (leftResult.value instanceof String || rightResult.value instanceof String) {
            return new BoolResult(leftResult.value + "" + rightResult.value);
        } else {

            Number leftNumber = leftResult.asNumber();
            Number rightNumber = rightResult.asNumber();

            // Double takes precedence over Long, and Long over int. For example, Integer 2 plus
            // Long 3 gives Long 5, and 2 plus 1.5 gives 3.5.
            if (leftNumber instanceof Double || rightNumber instanceof Double) {
                return new BoolResult(leftNumber.doubleValue() + rightNumber.doubleValue());
            } else if (leftNumber instanceof Long || rightNumber instanceof Long) {
                return new BoolResult(leftNumber.longValue() + rightNumber.longValue());
            } else {
                // int addition wraps on overflow, so Integer.MAX_VALUE plus 1 gives
                // Integer.MIN_VALUE.
                return new BoolResult(leftNumber.intValue() + rightNumber.intValue());
            }
        }
    }

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }
}

/*
 * Binary operator node that divides the left operand by the right one, picking the arithmetic type
 * from the classes of the two operands.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class DivideOperator extends BinaryOperator {
    public DivideOperator(ResultChain left, ResultChain right) {
        super(left, right);
    }

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Number apply(Number operandA, Number operandB) {
        // Types are checked in the order double, then long, then int: Integer 7 over Long 2 gives
        // 3L, while 7 over Double 2.0 gives 3.5. Both integer paths truncate and throw
        // ArithmeticException on a zero divisor, and the double path gives Infinity or NaN.
        if (operandA instanceof Double || operandB instanceof Double) {
            return operandA.doubleValue() / operandB.doubleValue();
        } else if (operandA instanceof Long || operandB instanceof Long) {
            return operandA.longValue() / operandB.longValue();
        } else {
            return operandA.intValue() / operandB.intValue();
        }
    }
}

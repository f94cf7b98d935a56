package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdditionOperator extends BinaryExpression {

    public AdditionOperator(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public final ValueHolder execute(AdCache cache, AdEventProcessor context) {
        ValueHolder leftResult = left.resolveChain(cache, context);
        ValueHolder rightResult = right.resolveChain(cache, context);

        if (leftResult.value instanceof String || rightResult.value instanceof String) {
            return new ValueHolder(leftResult.value + "" + rightResult.value);
        } else {

            Number leftNumber = leftResult.asNumber();
            Number rightNumber = rightResult.asNumber();

            if (leftNumber instanceof Double || rightNumber instanceof Double) {
                return new ValueHolder(leftNumber.doubleValue() + rightNumber.doubleValue());
            } else if (leftNumber instanceof Long || rightNumber instanceof Long) {
                return new ValueHolder(leftNumber.longValue() + rightNumber.longValue());
            } else {
                return new ValueHolder(leftNumber.intValue() + rightNumber.intValue());
            }
        }
    }

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }
}

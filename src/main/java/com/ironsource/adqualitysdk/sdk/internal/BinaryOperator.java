package com.ironsource.adqualitysdk.sdk.internal;

/**
 * An arithmetic script expression: both operands as numbers, combined by {@link #apply}.
 */
public abstract class BinaryOperator extends BinaryExpression {

    public BinaryOperator(ResultChain left, ResultChain right) {
        super(left, right);
    }

    public abstract Number apply(Number left, Number right);

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        return new BoolResult(apply(left.resolveChain(cache, session).asNumber(),
                right.resolveChain(cache, session).asNumber()));
    }
}

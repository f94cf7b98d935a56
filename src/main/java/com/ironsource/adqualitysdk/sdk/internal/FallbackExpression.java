package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/*
 Returns the left result when it is true, otherwise the result of
 the right side.
*/
public final class FallbackExpression extends BinaryExpression {
    public FallbackExpression(ResultChain left, ResultChain right) {
        super(left, right);
    }

    @Override
    public final BoolResult execute(AdCache environment, AdSession processor) {
        BoolResult result0 = left.resolveChain(environment, processor);
        boolean result1 = result0.asBoolean();
        return result1 ? result0 : right.resolveChain(environment, processor);
    }

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }
}

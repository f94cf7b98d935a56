/*
 * Resolves the left chain, then the right, as booleans and returns their conjunction in a
 * BoolResult; the right chain is not resolved when the left is false.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class EqualExpr extends BinaryExpression {

    public EqualExpr(ResultChain l, ResultChain r) {
        super(l, r);
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        return new BoolResult(
                left.resolveChain(cache, session).asBoolean() &&
                right.resolveChain(cache, session).asBoolean()
        );
    }

    @Override
    public final String getSymbol() {
        return StringFog.decrypt("", "");
    }
}

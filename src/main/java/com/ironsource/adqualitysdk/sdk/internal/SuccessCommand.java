/*
 * Parse rule that matches without reading input: parse ignores its cache and session and always
 * returns a new read-only BoolResult holding null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SuccessCommand extends ParseRule {
    @Override
    public final BoolResult parse(AdCache adCache, AdSession session) {
        BoolResult boolExpression = new BoolResult(null);
        boolExpression.isReadOnly = true;
        return boolExpression;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "");
    }
}

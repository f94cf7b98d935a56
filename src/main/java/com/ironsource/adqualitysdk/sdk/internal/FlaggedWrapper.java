/*
 * An ExprStatement that evaluates exactly as its parent does and then marks the result as cached.
 * Its text form adds a prefix only when an expression is present.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FlaggedWrapper extends ExprStatement {

    @Override
    public final String toString() {
        if (expression != null) {
            return StringFog.decrypt("", "") + super.toString();
        }
        return StringFog.decrypt("", "");
    }

    public FlaggedWrapper(ResultChain expression) {
        super(expression);
    }

    @Override
    public final BoolResult parse(AdCache adCache, AdSession context) {
        BoolResult parse = super.parse(adCache, context);
        // The flag is set on the parent's result after evaluation, so callers see isCached true
        // whatever the parent left there.
        parse.isCached = true;
        return parse;
    }
}

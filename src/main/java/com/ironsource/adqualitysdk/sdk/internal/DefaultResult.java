/*
 * A parse rule that always matches: parse ignores its ad cache and session and returns a
 * BoolResult built with null and with isEnabled set to true.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class DefaultResult extends ParseRule {
    public DefaultResult() {
        super();
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final BoolResult parse(AdCache adCache, AdSession adSession) {
        BoolResult boolResult = new BoolResult(null);
        boolResult.isEnabled = true;
        return boolResult;
    }
}

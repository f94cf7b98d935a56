/*
 * A shared singleton rule that ignores its AdCache and AdSession and returns a new BoolResult
 * wrapping null on every run.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class NullStrategy extends ResultChain {

    public static final NullStrategy INSTANCE = new NullStrategy();

    @Override
    public final String toString() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final BoolResult execute(AdCache adCache, AdSession adSession) {
        return new BoolResult(null);
    }

}

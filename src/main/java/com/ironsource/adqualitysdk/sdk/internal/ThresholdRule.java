/*
 * A comparison rule built from two child ResultChains whose check accepts a zero or negative
 * integer: for example, -1 and 0 pass while 1 fails.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ThresholdRule extends UnsupportedComparison {

    @Override
    public final String getLabel() {
        return StringFog.decrypt("", "");
    }

    public ThresholdRule(ResultChain leftRule, ResultChain rightRule) {
        super(leftRule, rightRule);
    }

    @Override
    public final boolean check(int value) {
        return value <= 0;
    }

}

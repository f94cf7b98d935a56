/*
 * Comparison rule that hands both operands to UnsupportedComparison and accepts a comparison
 * result of zero or more: 0 and 5 pass, -1 fails.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class GreaterOrEqualRule
        extends UnsupportedComparison {

    public GreaterOrEqualRule(ResultChain leftSide, ResultChain rightSide) {

        super(leftSide, rightSide);
    }


    @Override
    public final String getLabel() {
        return StringFog.decrypt("", "");
    }


    @Override
    public final boolean check(int result) {
        return result >= 0;
    }
}

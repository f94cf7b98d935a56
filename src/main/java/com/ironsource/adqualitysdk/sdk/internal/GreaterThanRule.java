/*
 * Comparison rule that hands both operands to UnsupportedComparison and accepts only strictly
 * positive comparison results: 1 passes, 0 and -1 fail.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class GreaterThanRule extends UnsupportedComparison {

    public GreaterThanRule(ResultChain left, ResultChain right) {

        super(left, right);
    }


    @Override
    public final String getLabel() {

        return StringFog.decrypt("",
                "");
    }


    @Override
    public final boolean check(int code) {

        return code > 0;
    }
}

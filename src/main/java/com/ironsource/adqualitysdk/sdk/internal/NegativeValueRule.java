/*
 * A comparison rule over two ResultChains whose check passes only for negative values.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class NegativeValueRule extends UnsupportedComparison {
    @Override
    public final String getLabel() {
        return StringFog.decrypt("", "");
    }

    public NegativeValueRule(ResultChain resultChain, ResultChain resultChain2) {
        super(resultChain, resultChain2);
    }

    @Override
    public final boolean check(int i) {
        // For example, -1 passes while 0 and 5 do not.
        return i < 0;
    }
}

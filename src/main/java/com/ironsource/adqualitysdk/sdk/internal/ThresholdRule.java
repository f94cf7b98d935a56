package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ThresholdRule extends UnsupportedComparison {

    @Override
    public final String describe() {
        return StringFog.decrypt("", "");
    }

    public ThresholdRule(Expression leftRule, Expression rightRule) {
        super(leftRule, rightRule);
    }

    @Override
    public final boolean isNonPositive(int value) {
        return value <= 0;
    }

}

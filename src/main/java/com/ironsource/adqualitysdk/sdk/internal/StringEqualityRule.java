package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class StringEqualityRule extends ComparisonRule {
    public StringEqualityRule(ResultChain left, ResultChain right) {
        super(left, right);
    }

    @Override
    public final boolean matchString(String left, String right) {
        return left.equals(right);
    }

    @Override
    public final boolean isSameObject(Object left, Object right) {
        return left == right;
    }

    @Override
    public final String getDefaultKey() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final boolean isZero(int value) {
        return value == 0;
    }
}

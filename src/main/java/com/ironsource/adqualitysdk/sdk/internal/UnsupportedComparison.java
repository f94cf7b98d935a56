/*
 * A base for comparisons that reject string and object operands: both overrides are final and
 * always throw a RuntimeException whose message includes the two values, so subclasses cannot
 * change this behaviour.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class UnsupportedComparison extends Comparison {
    public UnsupportedComparison(ResultChain lhs, ResultChain rhs) {
        super(lhs, rhs);
    }

    @Override
    public final boolean compareStrings(String val1, String val2) {
        throw new RuntimeException(MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), val1), val2));
    }

    @Override
    public final boolean compareObjects(Object val1, Object val2) {
        throw new RuntimeException(StringFog.decrypt("", "") + val1 + StringFog.decrypt("", "") + val2);
    }
}

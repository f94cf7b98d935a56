/*
 * Negates the boolean value of its operand expression.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Script {@code !a}.
 */
public final class GroupExpr extends ResultChain {
    public final ResultChain operand;

    public GroupExpr(ResultChain operand) {
        this.operand = operand;
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        // The operand is resolved with the same cache and session and turned into a boolean by
        // asBoolean before it is negated.
        return new BoolResult(!operand.resolveChain(cache, session).asBoolean());
    }

    @Override
    public final boolean equals(Object o) {
        // Equality needs super.equals to hold and the operands to be equal.
        return super.equals(o) && operand.equals(((GroupExpr) o).operand);
    }

    @Override
    public final int hashCode() {
        // The hash comes from the operand alone, which fits the operand part of equals.
        return operand.hashCode();
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + operand;
    }
}

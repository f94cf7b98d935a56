/*
 * Wraps a single result chain as a parse rule. Parsing resolves that chain against the cache and
 * session, and equality, hashing and text form all follow the wrapped expression.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public class ExprStatement extends ParseRule {
    public final ResultChain expression;

    public ExprStatement(ResultChain expression) {
        this.expression = expression;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        ExprStatement that = (ExprStatement) o;
        return expression != null ? expression.equals(that.expression) : that.expression == null;
    }

    @Override
    public final int hashCode() {
        // A null expression hashes to 0, which matches equals, where two null expressions count as
        // equal.
        return expression != null ? expression.hashCode() : 0;
    }

    @Override
    public String toString() {
        if (expression != null)
            return MessageFormatter.format(StringFog.decrypt("", ""), StringFog.decrypt("", ""), new StringBuilder().append(expression));
        return StringFog.decrypt("", "");
    }

    @Override
    public BoolResult parse(AdCache cache, AdSession session) {
        if (expression != null) {
            return expression.resolveChain(cache, session);
        }
        // With no expression, parsing yields a BoolResult holding null instead of throwing.
        return new BoolResult(null);
    }
}

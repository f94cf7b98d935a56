/*
 * Base type for expression nodes. Each subclass evaluates itself against an AdCache and an
 * AdSession to produce a BoolResult. Equality and hashing depend only on the concrete class, so
 * two instances of the same subclass are always equal, whatever their contents.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ResultChain
{
    public abstract BoolResult execute(final AdCache p0, final AdSession p1);
    
    // Keeps executing while the result is itself another chain.
    public final BoolResult resolveChain(final AdCache environment2, final AdSession adSession) {
        final BoolResult execute = this.execute(environment2, adSession);
        if (execute != null) {
            final Object o = execute.value;
            // A null result is returned unchanged. Each nested chain adds one level of recursion.
            return (o instanceof ResultChain) ? ((ResultChain)o).resolveChain(environment2, adSession) : execute;
        }
        return execute;
    }
    
    /**
     * The separator goes before every element except the first, which the n flag tracks. Strings
     * are wrapped in fixed delimiters, and other values are appended as they are, so a string "a"
     * and the number 1 give the delimited a, then the separator, then 1.
     */
    public static String joinParts(final Object[] array) {
        final StringBuilder sb = new StringBuilder();
        int n = 1;
        for (final Object next : array) {
            if (n == 0) {
                sb.append(StringFog.decrypt("", ""));
            }
            if (next instanceof String) {
                sb.append(StringFog.decrypt("", "")).append(next).append(StringFog.decrypt("", ""));
            }
            else {
                sb.append(next);
            }
            n = 0;
        }
        return sb.toString();
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (this.getClass() == o.getClass()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return this.getClass().hashCode();
    }
}

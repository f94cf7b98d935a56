/*
 * A ResultChain node that evaluates by passing the cache and session to a wrapped chain and
 * returning that chain's result unchanged, with equality and hashing based on the wrapped chain.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ExpressionDelegate extends ResultChain {
    public final ResultChain delegate;

    public ExpressionDelegate(final ResultChain delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        // The cast is reached only after super.equals has returned true.
        final ExpressionDelegate that = (ExpressionDelegate) o;

        return (delegate != null) ? delegate.equals(that.delegate) : that.delegate == null;
    }

    @Override
    public final int hashCode() {
        // The hash uses only the delegate (0 when null), so two objects that are equal, and
        // therefore have equal delegates, get the same hash.
        return (delegate != null) ? delegate.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return MessageFormatter.format("", "",
                new StringBuilder().append(StringFog.decrypt("", "")).append(delegate));
    }

    @Override
    public final BoolResult execute(final AdCache cache, final AdSession session) {
        // Delegates through resolveChain rather than execute, and returns that result without
        // changing it.
        return this.delegate.resolveChain(cache, session);
    }
}

/*
 * Models a looping parse step: each pass first evaluates the condition chain in `first` against
 * the cache and session, then parses the body rule `second` with tracking. A body result flagged
 * `isEnabled` ends the loop, and one flagged `isCached` is handed straight back to the caller.
 * Equality and hashing compare both parts.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/** Repeats the body while the condition evaluates to true. */
public final class ChainedStep extends ParseRule {

    public final ResultChain first;
    public final ParseRule second;

    public ChainedStep(ResultChain first, ParseRule second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        ChainedStep that = (ChainedStep) o;
        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        return second != null ? second.equals(that.second) : that.second == null;
    }

    @Override
    public final int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        return 31 * result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + first + StringFog.decrypt("", "") + second;
    }

    @Override
    public final BoolResult parse(AdCache cache, AdSession session) {
        // The condition is re-resolved before every pass, so a body that changes cache or session
        // state can end the loop.
        while (first.resolveChain(cache, session).asBoolean()) {
            BoolResult base = second.parseWithTracking(cache, session);
            if (base.isEnabled) {
                break;
            }
            // Any other result from the body is dropped, and the loop runs again.
            if (base.isCached) {
                return base;
            }
        }
        // Reached on a false condition or a break, so those two exits give the caller the same
        // empty result.
        return new BoolResult(null);
    }

    @Override
    public final int getDepth(AdCache cache) {
        return 0;
    }

    @Override
    public final int getWeight() {
        return second.getWeight();
    }
}

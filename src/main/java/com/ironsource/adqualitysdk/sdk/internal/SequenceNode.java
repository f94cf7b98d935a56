/*
 * A loop rule in a parse tree that works like a for loop. It runs an optional initializer chain,
 * then keeps evaluating the condition chain, parsing the body rule and running an optional step
 * chain. Equality, hashing and toString cover all four parts.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SequenceNode extends ParseRule {

    public final ResultChain first;
    public final ResultChain condition;
    public final ResultChain action;
    public final ParseRule next;

    public SequenceNode(ResultChain first, ResultChain condition, ResultChain action, ParseRule next) {
        this.first = first;
        this.condition = condition;
        this.action = action;
        this.next = next;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The cast below relies on super.equals returning false for objects of any other class.
        if (!super.equals(obj)) return false;

        SequenceNode chain = (SequenceNode) obj;

        if (first != null ? !first.equals(chain.first) : chain.first != null) return false;

        if (condition != null ? !condition.equals(chain.condition) : chain.condition != null)
            return false;

        if (action != null ? !action.equals(chain.action) : chain.action != null) return false;

        if (next != null ? !next.equals(chain.next) : chain.next != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from 0 and does not fold in super.hashCode, so a node whose four parts
        // are all null hashes to 0.
        int result = 0;

        result = 31 * result + (first != null ? first.hashCode() : 0);

        result = 31 * result + (condition != null ? condition.hashCode() : 0);

        result = 31 * result + (action != null ? action.hashCode() : 0);

        result = 31 * result + (next != null ? next.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append(StringFog.decrypt("", ""));

        if (first != null) result.append(first);

        result.append(StringFog.decrypt("", ""));

        // Unlike first and action, condition is appended even when it is null, and then prints as
        // "null".
        result.append(condition);

        result.append(StringFog.decrypt("", ""));

        if (action != null) result.append(action);

        result.append(StringFog.decrypt("", "")).append(next);

        return result.toString();
    }

    @Override
    public BoolResult parse(AdCache cache, AdSession session) {

        if (first != null) {

            first.resolveChain(cache, session);
        }

        // condition and next must be non-null here, or the loop throws.
        while (condition.resolveChain(cache, session).asBoolean()) {

            BoolResult nextResult = next.parseWithTracking(cache, session);

            // isEnabled acts like a break, and the method then returns an empty BoolResult.
            // isCached acts like a return from inside the loop and passes the body's result
            // straight to the caller. The step chain runs only when neither flag is set.
            if (nextResult.isEnabled) {

                break;
            }

            if (nextResult.isCached) {
                return nextResult;
            }

            if (action != null) {

                action.resolveChain(cache, session);
            }
        }

        // Both a normal exit and a break produce a fresh BoolResult(null).
        return new BoolResult(null);
    }

    @Override
    public int getWeight() {
        // The weight is the body's weight alone, because the loop's own parts add nothing.
        return 0 + next.getWeight();
    }

    @Override
    public int getDepth(AdCache cache) {
        // The depth is 0 for every cache.
        return 0;
    }
}

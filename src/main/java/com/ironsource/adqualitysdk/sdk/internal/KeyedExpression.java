/*
 * Acts as an assignment node: it evaluates its child chain, stores the resulting value in the
 * AdCache under the key expression's text, and passes the child's full result back up.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class KeyedExpression extends ResultChain {
    public final TextExpression key;
    public final ResultChain child;

    public KeyedExpression(TextExpression key, ResultChain child) {
        this.key = key;
        this.child = child;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = false;
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        KeyedExpression that = (KeyedExpression) o;
        // Two null keys count as equal, and the same goes for children below.
        if (this.key != null) {
            if (!this.key.equals(that.key)) {
                return false;
            }
        } else if (that.key != null) {
            return false;
        }
        if (this.child == null) {
            if (that.child == null) {
                z = true;
            }
            return z;
        }
        return this.child.equals(that.child);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int i = 0;
        if (this.key != null) {
            hashCode = this.key.hashCode();
        } else {
            hashCode = 0;
        }
        // Combines 31 * keyHash + childHash, with null counting as 0, so key hash 2 and child hash
        // 5 give 67.
        int i2 = hashCode * 31;
        if (this.child != null) {
            i = this.child.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        return this.key + StringFog.decrypt("", "") + this.child;
    }

    @Override
    public final BoolResult execute(AdCache box, AdSession cache) {
        // The child must be resolved first, because its value is what gets stored under the key.
        BoolResult childResult = this.child.resolveChain(box, cache);
        box.assign(this.key.text, childResult.value);
        // Returns the whole child result, not only the stored value, so callers see exactly what
        // the child produced.
        return childResult;
    }
}

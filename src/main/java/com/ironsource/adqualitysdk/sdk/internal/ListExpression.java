/*
 * Evaluates a list of expressions: each element is resolved in array order against the same
 * AdCache and AdSession, and the values are gathered into an ArrayList wrapped in a BoolResult.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListExpression extends ResultChain {
    public final ResultChain[] elements;

    public ListExpression(ArrayList<ResultChain> args) {
        // Copies the elements into an array of exact size, so later changes to the passed-in list
        // do not affect this node.
        this.elements = new ResultChain[args.size()];
        args.toArray(this.elements);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        ListExpression that = (ListExpression) o;
        // Element-wise comparison through Arrays.equals, which matches the Arrays.hashCode used
        // below.
        return Arrays.equals(this.elements, that.elements);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.elements);
    }

    @Override
    public final String toString() {
        return MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(ResultChain.joinParts(this.elements)));
    }

    @Override
    public final BoolResult execute(AdCache variables, AdSession env) {
        // An empty elements array yields a BoolResult holding an empty list.
        ArrayList<Object> results = new ArrayList();
        for (ResultChain elem : this.elements) {
            results.add(elem.resolveChain(variables, env).value);
        }
        return new BoolResult(results);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListExpression extends Expression {
    public final Expression[] elements;

    public ListExpression(ArrayList<Expression> args) {
        this.elements = new Expression[args.size()];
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
        return Arrays.equals(this.elements, that.elements);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.elements);
    }

    @Override
    public final String toString() {
        return TextFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(Expression.joinParts(this.elements)));
    }

    @Override
    public final BoolResult execute(AdCache variables, AdSession env) {
        ArrayList<Object> results = new ArrayList();
        for (Expression elem : this.elements) {
            results.add(elem.resolveChain(variables, env).value);
        }
        return new BoolResult(results);
    }
}

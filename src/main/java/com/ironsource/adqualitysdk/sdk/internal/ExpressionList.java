/*
 * A parse-rule node that runs its ResultChain items in order against an AdCache environment and an
 * AdSession. Before each item runs, the name that item defines is declared in
 * environment.variables with a null value. For a TextExpression that name is its text; for a
 * KeyedExpression it is the key's text. Later items, and the item itself, can then resolve that
 * name.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExpressionList extends ParseRule {
    public final ArrayList items;

    public ExpressionList(ArrayList items) {
        this.items = items;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        ExpressionList that = (ExpressionList) o;
        return items.equals(that.items);
    }

    @Override
    public final int hashCode() {
        int result = getClass().hashCode();
        result = 31 * result + items.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return MessageFormatter.format("", "",
                new StringBuilder().append(StringFog.decrypt("", ""))
                        .append(TextUtils.join(StringFog.decrypt("", ""), items)));
    }

    // Registers the key of each named item in the environment before running it.
    @Override
    public final BoolResult parse(AdCache environment, AdSession processor) {
        for (ResultChain item : (ArrayList<ResultChain>) this.items) {
            TextExpression value;
            if (item instanceof TextExpression) {
                value = (TextExpression) item;
            } else if (item instanceof KeyedExpression) {
                value = ((KeyedExpression) item).key;
            } else {
                value = null;
            }
            // Items of any other kind declare nothing and are simply executed.
            if (value != null) {
                List nested = Arrays.asList(new String[]{value.text});
                if (nested != null) {
                    for (String k : (List<String>) nested) {
                        // A name that is already present is reset to null before its item runs.
                        environment.variables.put(k, null);
                    }
                }
            }

            item.execute(environment, processor);
        }

        // The result wraps null, so the list yields no value of its own; its items matter only
        // through what they do to the environment.
        return new BoolResult(null);
    }
}

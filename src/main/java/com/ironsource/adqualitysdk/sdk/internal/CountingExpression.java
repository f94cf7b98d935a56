/*
 * Evaluates a script postfix increment. It reads the variable's current value, stores that value
 * plus one under the variable's name in the cache, and returns the value it read.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Script {@code a++}: steps the variable by 1 and gives its former value.
 */
public final class CountingExpression extends ResultChain {
    public final TextExpression variable;

    public CountingExpression(TextExpression variable) {
        this.variable = variable;
    }

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        BoolResult current = variable.resolveChain(cache, session);
        Number number = current.asNumber();
        Number stepped;
        // The stepped value keeps the stored number's kind: a Double stays double and a Long stays
        // long. Any other Number goes through intValue, so a Float 1.5 becomes the int 2.
        if (number instanceof Double) {
            stepped = number.doubleValue() + (1);
        } else if (number instanceof Long) {
            stepped = number.longValue() + (1);
        } else {
            stepped = number.intValue() + (1);
        }
        cache.assign(variable.text, stepped);
        // Returns the value from before the step, as postfix ++ requires. For example, a = 4
        // yields 4 and leaves a = 5 in the cache.
        return current;
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o) && variable.equals(((CountingExpression) o).variable);
    }

    @Override
    public final int hashCode() {
        return variable.hashCode();
    }

    @Override
    public final String toString() {
        return variable + "++";
    }
}

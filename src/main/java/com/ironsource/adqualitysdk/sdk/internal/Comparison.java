/*
 * Evaluates a binary script comparison. Both sides are resolved first. If both give numbers, their
 * order goes to check. Otherwise two strings go to compareStrings, and anything else goes to
 * compareObjects. Subclasses supply only the three tests and the label.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A comparing script expression: numbers by their order, texts and other values by the
 * subclass's own test.
 */
public abstract class Comparison extends BinaryExpression {

    public Comparison(ResultChain left, ResultChain right) {
        super(left, right);
    }

    /** Whether the order of the two numbers ({@code <0}, {@code 0}, {@code >0}) passes. */
    public abstract boolean check(int order);

    /**
     * Called only when at least one side has no number and both values are strings.
     */
    public abstract boolean compareStrings(String left, String right);

    /**
     * This is the fallback for mixed or other types, and it can receive null values.
     */
    public abstract boolean compareObjects(Object left, Object right);

    @Override
    public final String getSymbol() {
        return getLabel();
    }

    public abstract String getLabel();

    @Override
    public final BoolResult execute(AdCache cache, AdSession session) {
        // The left side is resolved before the right, and both are always resolved before any type
        // test.
        BoolResult leftResult = left.resolveChain(cache, session);
        BoolResult rightResult = right.resolveChain(cache, session);
        Number leftNumber = leftResult.asNumber();
        Number rightNumber = rightResult.asNumber();
        if (leftNumber != null && rightNumber != null) {
            int order;
            // A Double on either side switches to double order. For example, 2 and 2.5 give
            // Double.compare(2.0, 2.5) = -1, so check(-1) decides the result. Otherwise long order
            // keeps large integers exact.
            if (leftNumber instanceof Double || rightNumber instanceof Double) {
                order = Double.compare(leftNumber.doubleValue(), rightNumber.doubleValue());
            } else {
                order = Long.compare(leftNumber.longValue(), rightNumber.longValue());
            }
            return new BoolResult(check(order));
        }
        // Strings are tested on the raw values only after the numeric test has failed for one
        // side.
        if (leftResult.value instanceof String && rightResult.value instanceof String) {
            return new BoolResult(compareStrings((String) leftResult.value, (String) rightResult.value));
        }
        return new BoolResult(compareObjects(leftResult.value, rightResult.value));
    }
}

/*
 * An expression node that resolves a condition chain and runs either the then branch or the else
 * branch through parseWithTracking. When the else branch runs, the node records itself in the
 * environment's registered collection, and getDepth checks that record later. getWeight and
 * getDepth build sizes from branch weights and take one off when the then branch is a RequestKey.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Represents a ternary expression in the form: condition ? thenExpression : elseExpression
 */
public final class TernaryExpression extends NodeBase {

    public final ResultChain condition;
    public final ParseRule thenExpression;
    public final ParseRule elseExpression;

    /**
     * Constructs a ternary expression.
     *
     * @param condition        The condition evaluated to determine which expression to execute.
     * @param thenExpression    The expression executed if the condition is true.
     * @param elseExpression    The expression executed if the condition is false.
     * @param expressionDepth   The depth of nested expressions.
     */
    public TernaryExpression(ResultChain condition, ParseRule thenExpression, ParseRule elseExpression, byte expressionDepth) {
        super(expressionDepth);
        this.condition = condition;
        this.thenExpression = thenExpression;
        this.elseExpression = elseExpression;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The cast below is reached only after super.equals returns true; an object of another
        // class that passed it would throw ClassCastException.
        if (!super.equals(object)) {
            return false;
        }

        TernaryExpression other = (TernaryExpression) object;

        if (condition != null ? !condition.equals(other.condition) : other.condition != null) {
            return false;
        }
        if (thenExpression != null ? !thenExpression.equals(other.thenExpression) : other.thenExpression != null) {
            return false;
        }
        return elseExpression != null ? elseExpression.equals(other.elseExpression) : other.elseExpression == null;
    }

    @Override
    public int hashCode() {
        // Combines the three branch hashes with the usual 31 multiplier, counting a null branch as
        // 0.
        int result = condition != null ? condition.hashCode() : 0;
        result = 31 * result + (thenExpression != null ? thenExpression.hashCode() : 0);
        result = 31 * result + (elseExpression != null ? elseExpression.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", ""));
        sb.append(condition);
        sb.append(StringFog.decrypt("", ""));
        sb.append(thenExpression);

        // After a RequestKey then branch, the else part stays on the same line after one space;
        // otherwise it starts a new line indented two spaces per depth level, so depth 2 gives
        // four spaces.
        if (elseExpression != null) {
            if (thenExpression instanceof RequestKey) {
                sb.append(" ");
            } else {
                sb.append("\n");
                for (int i = 0; i < depth; i++) {
                    sb.append("  ");
                }
            }
            sb.append(StringFog.decrypt("", ""));
            sb.append(elseExpression);
        }
        return sb.toString();
    }

    @Override
    public BoolResult parse(AdCache environment, AdSession eventProcessor) {
        BoolResult conditionResult = condition.resolveChain(environment, eventProcessor);
        // The condition chain is resolved and converted to a boolean before either branch is
        // chosen.
        boolean isConditionTrue = conditionResult.asBoolean();

        if (isConditionTrue) {
            return thenExpression.parseWithTracking(environment, eventProcessor);
        }

        if (elseExpression != null) {
            // Recording this node marks that its else branch ran in this environment, which is
            // what makes getDepth return a non-zero value.
            environment.registered.add(this);
            return elseExpression.parseWithTracking(environment, eventProcessor);
        }

        // A false condition with no else branch yields Boolean.FALSE.
        return new BoolResult(Boolean.FALSE);
    }

    @Override
    public int getWeight() {
        int thenWeight = thenExpression.getWeight();

        if (elseExpression != null) {
            int elseWeight = elseExpression.getWeight();

            // Normalize weight if then-expression is a sequence
            int offset = thenExpression instanceof RequestKey ? -1 : 0;

            // Example: a RequestKey then branch of weight 3 and an else branch of weight 2 give 3
            // + 2 - 1 = 4.
            return thenWeight + elseWeight + offset;
        }

        return thenWeight;
    }

    @Override
    public int getDepth(AdCache environment) {
        // The result is 0 unless this node's else branch has run in the given environment.
        if (!environment.registered.contains(this)) {
            return 0;
        }

        int thenWeight = thenExpression.getWeight();
        // Example: a RequestKey then branch of weight 3 gives 2; any other then branch of weight 3
        // gives 3.
        return thenExpression instanceof RequestKey ? thenWeight - 1 : thenWeight;
    }
}

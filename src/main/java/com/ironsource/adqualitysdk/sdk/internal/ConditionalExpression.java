/*
 * Ternary expression node: it resolves its condition chain, turns the result into a boolean and
 * resolves only the matching branch, returning that branch's BoolResult. equals compares
 * condition, then-branch and else-branch in that order with null-tolerant checks, and hashCode
 * combines their hashes in the same order. toString joins the three parts with two fixed
 * separators.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ConditionalExpression extends ResultChain {

    public final ResultChain condition;
    public final ResultChain whenTrue;
    public final ResultChain whenFalse;


    public ConditionalExpression(ResultChain condition, ResultChain thenClause,
                                 ResultChain elseClause) {

        this.condition = condition;
        whenTrue = thenClause;
        whenFalse = elseClause;
    }


    @Override
    public final boolean equals(Object o) {

        if (this == o) {

            return true;
        }

        if (!super.equals(o)) {

            return false;
        }

        ConditionalExpression that = (ConditionalExpression) o;
        boolean left = condition != null ? condition.equals(that.condition) :
                that.condition == null;

        if (!left) {

            return false;
        }

        boolean right = whenTrue != null ? whenTrue.equals(that.whenTrue) :
                that.whenTrue == null;

        if (!right) {

            return false;
        }

        // The else branch is compared last, and two nulls count as equal.
        if (whenFalse != null) {

            return whenFalse.equals(that.whenFalse);
        }

        return that.whenFalse == null;
    }


    @Override
    public final int hashCode() {

        int result;
        int hashCondition = condition != null ? condition.hashCode() :
                0;
        int hashThen = whenTrue != null ? whenTrue.hashCode() : 0;
        int hashElse = whenFalse != null ? whenFalse.hashCode() :
                0;
        result = hashCondition;
        // Standard 31-multiplier combination: part hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        result = 31 * result + hashThen;
        result = 31 * result + hashElse;
        return result;
    }


    @Override
    public final String toString() {

        String pattern = StringFog.decrypt("", "");
        String pattern2 = StringFog.decrypt("", "");
        // A null part prints as "null" through string concatenation.
        return condition + pattern + whenTrue + pattern2 + whenFalse;
    }


    @Override
    public final BoolResult execute(AdCache env, AdSession proc) {

        // Only the chosen branch is resolved, so the other branch's evaluation and side effects
        // never happen. The condition and the chosen branch must be non-null here, although equals
        // tolerates nulls.
        boolean result = condition.resolveChain(env, proc).asBoolean();

        if (result) {

            return whenTrue.resolveChain(env, proc);
        } else {

            return whenFalse.resolveChain(env, proc);
        }
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

/**
 * Native function that accepts only class name expressions or request tags as its argument.
 *
 * @see ExpressionParser
 */
public final class ResultValidator implements ElementParser {

    public final ExpressionParser evaluator;

    public ResultValidator(ExpressionParser evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public final Object execute(List args) {
        ResultChain target = evaluator.parsePrimary(args);

        if (target instanceof ClassNameExpression || target instanceof TextExpression) {
            return target;
        }

        evaluator.fail(StringFog.decrypt("", "") + target);
        return null;
    }
}

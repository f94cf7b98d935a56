/*
 * Parses its argument list as a ternary expression and accepts only text or keyed results,
 * reporting anything else through the parser's fail method.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

public final class ResultChecker implements ElementParser {
    public final ExpressionParser parser;

    public ResultChecker(ExpressionParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object execute(List arguments) {
        ResultChain result = this.parser.parseTernary(arguments);
        if (result instanceof TextExpression) {
            return result;
        }
        if (result instanceof KeyedExpression) {
            return result;
        }

        // The rejected result is appended to the failure message. If fail returns, throw null
        // raises a NullPointerException, so no other value is returned.
        this.parser.fail(StringFog.decrypt("", "") + result);
        throw null;
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Parses one argument (an expression) of a script call or list.
 */
public final class ArgumentParser implements ElementParser {
    public final ExpressionParser parser;

    public ArgumentParser(ExpressionParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object execute(List tokens) {
        return parser.parseTernary(tokens);
    }
}

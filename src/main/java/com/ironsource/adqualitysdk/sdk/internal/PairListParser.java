package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * Parses one {@code "key": value} entry of a script map.
 */
public final class PairListParser implements ElementParser {
    public final ExpressionParser parser;

    public PairListParser(ExpressionParser parser) {
        this.parser = parser;
    }

    @Override
    public final Object execute(List tokens) {
        return ExpressionParser.parsePair(parser, tokens);
    }
}

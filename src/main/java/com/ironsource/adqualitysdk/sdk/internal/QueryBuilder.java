/*
 * Turns a source string into a RequestKey. It tokenizes the string with the given separator and
 * sub strings, requires a fixed leading keyword token, then parses the tokens as a block with a
 * fresh ExpressionParser.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public abstract class QueryBuilder {


    public static RequestKey buildQuery(String source, String seperator, String sub) {

        ArrayList tokens = ExpressionTokenizer.tokenize(source, seperator, sub);
        ExpressionParser parser = new ExpressionParser();
        // start parsing from a clean state
        parser.position = 0;
        parser.depth = 0;
        parser.expectToken(tokens, ExpressionParser.keywordH,
                StringFog.decrypt("", ""));
        return parser.parseBlock(tokens);
    }
}

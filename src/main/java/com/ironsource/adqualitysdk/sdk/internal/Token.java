/*
 * Immutable pair of a token type and its source text, as built by TokenTable; toString joins type
 * and text with a fixed separator.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class Token {
    public final TokenType type;
    public final String text;

    public Token(TokenType tokenType, String text) {
        this.type = tokenType;
        this.text = text;
    }

    @Override
    public final String toString() {
        return type + StringFog.decrypt("", "")
                + text;
    }

}

package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Kinds of token the script tokenizer makes.
 */
public enum TokenType {
    IDENTIFIER,
    STRING,
    INTEGER,
    DECIMAL,
    BOOLEAN,
    CLASS_NAME,
    KEYWORD,
    PUNCTUATION,
    CONSTANT,
    LITERAL,
    NUMBER,
    OPERATOR,
    SYMBOL
}

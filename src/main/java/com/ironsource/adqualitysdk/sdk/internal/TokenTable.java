/*
 * Supplies Token objects for a tokenizer: prebuilt tables for single- and double-character symbols
 * and keywords, plus maps that hand back one shared Token per text. Caching is fixed per instance
 * from the static debugEnabled flag. When it is off, every getter builds a fresh Token, and
 * getKeyword classifies the text itself against KEYWORDS and the two excluded texts. Map-touching
 * getters lock the instance, and release drops the static instance and empties its maps.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TokenTable {
    public static final String EXCLUDED_PREFIX = StringFog.decrypt("", "");
    public static final String EXCLUDED_SUFFIX = StringFog.decrypt("", "");

    /**
     * Read only when a TokenTable is constructed; changing it later does not affect tables that
     * already exist.
     */
    public volatile static boolean debugEnabled;
    public static final List KEYWORDS = Arrays.asList(
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    );
    public volatile static TokenTable instance;
    /**
     * Indexed by character code, so every symbol must be below 128; a larger character throws
     * ArrayIndexOutOfBoundsException in the constructor.
     */
    public final Token[] singleCharTokens = new Token[128];
    public final Token[] doubleCharTokens = new Token[128];
    public final HashMap keywordTokens = new HashMap();
    public final HashMap operatorTokens = new HashMap();
    public final HashMap literalTokens = new HashMap();
    public final HashMap punctuationTokens = new HashMap();
    /**
     * Field initializers run before the constructor body, so this snapshot of debugEnabled is
     * taken before any table is filled.
     */
    public final boolean cacheEnabled = debugEnabled;

    public TokenTable() {
        String symbols = StringFog.decrypt("", "");
        int index = 0;
        while(true) {
            if(index >= symbols.length()) {
                break;
            }
            char symbol = symbols.charAt(index);
            // A symbol that appears twice in the string overwrites its earlier entry with an equal
            // Token.
            singleCharTokens[symbol] = new Token(TokenType.SYMBOL, String.valueOf(symbol));
            ++index;
        }

        String[] doubleCharSymbols = {
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", ""),
                StringFog.decrypt("", "")
        };

        // Indexed by the first character of each symbol
        for(Object symbolText : Arrays.asList(doubleCharSymbols)) {
            // Two symbols with the same first character share a slot, and the later one in the
            // array replaces the earlier.
            doubleCharTokens[((String)symbolText).charAt(0)] = new Token(TokenType.SYMBOL, ((String)symbolText));
        }

        for(Object keyword : KEYWORDS) {
            keywordTokens.put(keyword, new Token(TokenType.KEYWORD, ((String)keyword)));
        }

        // These two entries go into the keyword map but are typed CONSTANT, so cached getKeyword
        // returns them as constants.
        keywordTokens.put(StringFog.decrypt("", ""), new Token(TokenType.CONSTANT, StringFog.decrypt("", "")));
        keywordTokens.put(StringFog.decrypt("", ""), new Token(TokenType.CONSTANT, StringFog.decrypt("", "")));
    }

    /**
     * Synchronized on the class rather than an instance, so two concurrent release calls cannot
     * both take the same table; clearing then takes that table's own lock.
     */
    public synchronized static void release() {

        TokenTable table = instance;
        // The field is nulled before clearing, so a later reader of instance sees null rather than
        // a table being emptied.
        instance = null;
        if(table != null) {
            table.clearCaches();
        }
    }

    /**
     * When caching is on, the lookup uses only the first character; a null return means no
     * two-character symbol starts with it.
     */
    public final Token getDoubleCharToken(char first, char second) {
        if(!cacheEnabled) {
            return new Token(TokenType.SYMBOL, "" + first + second);
        }

        return doubleCharTokens[first];
    }

    public final synchronized Token getKeyword(String text) {
        if(!cacheEnabled) {
            // Uncached path: the two excluded texts become CONSTANT, members of KEYWORDS become
            // KEYWORD, and anything else becomes IDENTIFIER.
            return new Token(!EXCLUDED_PREFIX.equals(text) && !EXCLUDED_SUFFIX.equals(text) ? (KEYWORDS.contains(text) ? TokenType.KEYWORD :
                    TokenType.IDENTIFIER) : TokenType.CONSTANT, text);
        }

        // Unknown text is added to keywordTokens as an IDENTIFIER, so the map grows with each new
        // identifier until clearCaches runs.
        return lookup(keywordTokens, TokenType.IDENTIFIER, text);
    }

    public final synchronized Token getLiteral(String text) {
        return lookup(literalTokens, TokenType.LITERAL, text);
    }

    public final synchronized Token getOperator(String text) {
        return lookup(operatorTokens, TokenType.OPERATOR, text);
    }

    public final synchronized Token getPunctuation(String text) {
        return lookup(literalTokens, TokenType.PUNCTUATION, text);
    }

    /**
     * Clearing keywordTokens also drops the prebuilt keyword and constant entries, so afterwards
     * cached getKeyword returns every text as IDENTIFIER.
     */
    public final synchronized void clearCaches() {
        keywordTokens.clear();
        operatorTokens.clear();
        literalTokens.clear();
        punctuationTokens.clear();
    }

    /**
     * Not synchronized itself; the getters that call it hold the instance lock. The first request
     * for a text stores its Token, and later requests return that same object, keeping the type
     * given on the first request.
     */
    public final Token lookup(HashMap cache, TokenType type, String text) {
        if(!cacheEnabled) {
            return new Token(type, text);
        }

        Token token = (Token) cache.get(text);
        if(token == null) {
            token = new Token(type, text);
            cache.put(text, token);
        }

        return token;
    }
}

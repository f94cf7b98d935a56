/*
 * Recursive-descent parser that turns a list of Token objects into a tree of ResultChain
 * expression nodes and ParseRule statement nodes. One instance walks the list with the shared
 * cursor position, while line counts statements for error messages and depth tracks block nesting.
 * Statements come from parseStatement and parseBlock, which call parseTernary for expressions.
 * parseTernary descends through the equality, relational, additive, multiplicative, postfix and
 * primary levels; each level consumes tokens and steps position back when the next token belongs
 * to a higher level. Every node passes through internExpression or internStatement, so equal
 * subtrees become one cached instance held in static maps shared by all parsers.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Pair;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * position, line and depth persist across calls, so a second parse on the same instance starts
 * where the last one stopped unless they are reset.
 */
public final class ExpressionParser {
    static {
        // Decrypted once at class load; the result is not used.
        StringFog.decrypt("", "");
    }

    /**
     * Keyword texts matched against token text in parseStatement and parsePrimary; keywordH also
     * serves as the opening token of blocks and of map literals, and keywordB is only checked
     * after the nested statement of a keywordA statement.
     */
    public static final String keywordA = StringFog.decrypt("", "");
    public static final String keywordB = StringFog.decrypt("", "");
    public static final String keywordC = StringFog.decrypt("", "");
    public static final String keywordD = StringFog.decrypt("", "");
    public static final String keywordE = StringFog.decrypt("", "");
    public static final String keywordF = StringFog.decrypt("", "");
    public static final String keywordG = StringFog.decrypt("", "");
    public static final String keywordH = StringFog.decrypt("", "");
    public static final String keywordI = StringFog.decrypt("", "");
    public static final String keywordJ = StringFog.decrypt("", "");
    /**
     * nullToken and selfToken are matched only for KEYWORD tokens in parsePrimary; listToken
     * selects the delimited-list statement in parseStatement.
     */
    public static final String nullToken = StringFog.decrypt("", "");
    public static final String selfToken = StringFog.decrypt("", "");
    public static final String listToken = StringFog.decrypt("", "");
    /**
     * Static, so interned nodes are shared across every ExpressionParser instance; lookups depend
     * on the node classes' equals and hashCode.
     */
    public static final HashMap<ResultChain, ResultChain> expressionCache = new HashMap<>();
    public static final HashMap<ParseRule, ParseRule> statementCache = new HashMap<>();
    /**
     * Index of the next unread token; methods that look ahead with nextToken undo the read with
     * position-- when the token belongs to another level.
     */
    public int position = 0;
    /**
     * Incremented once per statement inside a block and once per block terminator, and stamped
     * into every ParseException.
     */
    public int line = 0;
    /**
     * Current block nesting level; being a byte, it wraps to negative values beyond 127 nested
     * blocks.
     */
    public byte depth = 0;

    public final Token peekToken(List<Token> source) {
        try {
            // Returns null instead of throwing when the cursor is past the end, so callers that
            // dereference the result need a token to remain.
            return position < source.size() ? source.get(position) : null;
        } catch (Exception e) {
            throw new ParseException(line, StringFog.decrypt("", ""), e);
        }
    }

    /**
     * Consumes and returns the current token. Past the end it throws a ParseException, which the
     * catch below catches and wraps in a second ParseException with the first as cause.
     */
    public final Token nextToken(List<Token> source) {
        try {
            if (position >= source.size()) {
                throw new ParseException(line, StringFog.decrypt("", ""), null);
            }
            return source.get(position++);
        } catch (Exception e) {
            throw new ParseException(line, StringFog.decrypt("", ""), e);
        }
    }

    /**
     * Consumes exactly one token and requires its text to equal expected; no context is passed to
     * the error message.
     */
    public final void expectToken(ArrayList<Token> source, String expected, String errorSuffix) {
        expectToken(nextToken(source), expected, null, errorSuffix);
    }

    /**
     * Compares only the text, not the token type; on a mismatch the message combines the expected
     * and actual text with the optional context and suffix through formatError.
     */
    public final void expectToken(Token actual, String expected, Object context, String errorSuffix) {
        if (!actual.text.equals(expected)) {
            throw new ParseException(line, formatError(MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), expected)), MessageFormatter .format("", "", new StringBuilder(StringFog.decrypt("", "")).append(actual.text)), context, errorSuffix), null);
        }
    }

    /**
     * Always throws, so nothing after a call to it runs.
     */
    public final void fail(String baseError) {
        throw new ParseException(line, baseError, null);
    }

    /**
     * Reads elements ended by terminator and consumes the terminator. If the first token is
     * already the terminator, the list is empty. Otherwise the cursor steps back, and elements are
     * parsed with elementParser for as long as each following token matches a fixed delimiter. The
     * token that ends the loop must equal terminator. Example: e1 D e2 T yields two elements, with
     * position just past T.
     */
    public final ArrayList parseDelimited(List<Token> tokens, String terminator, ElementParser elementParser) {
        ArrayList elements = new ArrayList<>();

        if (!nextToken(tokens).text.equals(terminator)) {
            position--;
            elements.add(elementParser.execute(tokens));

            Token next = nextToken(tokens);

            while (next.text.equals(StringFog.decrypt("", ""))) {
                elements.add(elementParser.execute(tokens));
                next = nextToken(tokens);
            }

            // The token that ended the loop is the one checked, so a missing terminator reports
            // the elements parsed so far as context.
            expectToken(next, terminator, elements, MessageFormatter .format("", "", MessageFormatter.append("", "", new StringBuilder(), terminator)));
        }

        return elements;
    }

    /**
     * Parses a primary, then applies any number of suffixes left to right, each one wrapping the
     * previous result.
     */
    public final ResultChain parsePostfix(List<Token> tokens) {
        ResultChain expr = parsePrimary(tokens);

        while (position < tokens.size()) {
            String token = nextToken(tokens).text;

            if (token.equals(StringFog.decrypt("", ""))) {
                // This suffix token hands the current expression to parseFunction as the receiver
                // of a named member.
                expr = parseFunction(expr, tokens);
            } else if (token.equals(StringFog.decrypt("", ""))) {
                // This suffix reads an index expression and an expected closing token. If a
                // further fixed token follows, a value is parsed and the node writes that value at
                // the index; otherwise the token is given back and the node reads at the index.
                ResultChain index = parseTernary(tokens);
                String expectedToken = StringFog.decrypt("", "");
                expectToken(nextToken(tokens), expectedToken, index, StringFog.decrypt("", ""));

                if (nextToken(tokens).text.equals(StringFog.decrypt("", ""))) {
                    ResultChain value = parseTernary(tokens);
                    expr = internExpression(new PutOperation(expr, index, value));
                } else {
                    position--;
                    expr = internExpression(new JsonValueResolver(expr, index));
                }
            } else {
                // Any other token ends the suffix chain and is left for the caller.
                position--;
                return expr;
            }
        }

        return expr;
    }

    /**
     * Requires an identifier naming the member. If the next token matches neither of two fixed
     * tokens, it is given back and a field access on id1 results. The first fixed token leads to a
     * delimited list plus one more expected token, stored as args. Both fixed tokens then lead to
     * a further delimited list read with ArgumentParser, so args stays null after the second one.
     */
    public final ResultChain parseFunction(ResultChain id1, List<Token> tokens) {
        Token token = nextToken(tokens);
        if (token.type != TokenType.IDENTIFIER) {
            throw new ParseException(line, StringFog.decrypt("", "") + token, null);
        }

        String name = token.text;
        Token possibleParen = nextToken(tokens);
        ArrayList<ResultChain> args = null;

        if (possibleParen.text.equals(StringFog.decrypt("", ""))) {
            String closingParen = StringFog.decrypt("", "");
            ArrayList<ResultChain> list = parseDelimited(tokens, StringFog.decrypt("", ""), new ResultValidator(this));
            expectToken(nextToken(tokens), closingParen, list, StringFog.decrypt("", ""));
            args = list;
        } else if (!possibleParen.text.equals(StringFog.decrypt("", ""))) {
            position--;
            return internExpression(new FieldPathNode(id1, name));
        }

        ArrayList<ResultChain> argsList = parseDelimited(tokens, StringFog.decrypt("", ""), new ArgumentParser(this));
        return internExpression(new ExpressionCall(id1, name, args, argsList));
    }

    /**
     * Right-recursive: after the left operand, a matching operator parses the whole rest at this
     * level, so a op b op c groups as a op (b op c). Without a matching operator the token is
     * given back and the left operand alone is returned.
     */
    public final ResultChain parseEquality(List<Token> tokens) {
        ResultChain expr1 = parseRelational(tokens);

        if (position < tokens.size()) {
            String token = nextToken(tokens).text;

            if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new EqualExpr(expr1, parseEquality(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new FallbackExpression(expr1, parseEquality(tokens)));
            } else {
                position--;
            }
        }

        return expr1;
    }

    /**
     * Each of the three operators takes a postfix-level right operand, so postfix suffixes bind
     * tighter than these operators.
     */
    public final ResultChain parseMultiplicative(List<Token> tokens) {
        ResultChain expr1 = parsePostfix(tokens);

        // left to right: a / b / c is (a / b) / c
        while (position < tokens.size()) {
            String token = nextToken(tokens).text;

            if (token.equals(StringFog.decrypt("", ""))) {
                expr1 = internExpression(new MultiplyExpression(expr1, parsePostfix(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                expr1 = internExpression(new DivideOperator(expr1, parsePostfix(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                expr1 = internExpression(new ModuloExpr(expr1, parsePostfix(tokens)));
            } else {
                position--;
                break;
            }
        }

        return expr1;
    }

    /**
     * Same right-recursive shape as parseEquality over six fixed operator tokens, each building
     * its own rule node with an additive left operand.
     */
    public final ResultChain parseRelational(List<Token> tokens) {
        ResultChain expr1 = parseAdditive(tokens);

        if (position < tokens.size()) {
            String token = nextToken(tokens).text;

            if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new StringEqualityRule(expr1, parseRelational(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new GreaterThanExpr(expr1, parseRelational(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new ThresholdRule(expr1, parseRelational(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new GreaterThanRule(expr1, parseRelational(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new GreaterOrEqualRule(expr1, parseRelational(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new NegativeValueRule(expr1, parseRelational(tokens)));
            } else {
                position--;
            }
        }

        return expr1;
    }

    public final ResultChain parseAdditive(List<Token> tokens) {
        ResultChain expr = parseMultiplicative(tokens);

        // left to right: a - b - c is (a - b) - c
        while (position < tokens.size()) {
            String token = nextToken(tokens).text;

            if (token.equals(StringFog.decrypt("", ""))) {
                expr = internExpression(new AdditionOperator(expr, parseMultiplicative(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                expr = internExpression(new SubtractOperation(expr, parseMultiplicative(tokens)));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                // These two suffix tokens end the loop at once and wrap the current expression.
                // The wrap requires that expression to be a TextExpression, so any other node
                // makes the cast throw ClassCastException.
                return internExpression(new CountingExpression((TextExpression) expr));
            } else if (token.equals(StringFog.decrypt("", ""))) {
                return internExpression(new NegateExpr((TextExpression) expr));
            } else {
                position--;
                break;
            }
        }

        return expr;
    }

    /**
     * Parses statements until the peeked token matches a fixed terminator, then skips that
     * terminator; the caller must already have consumed the opening token. The raised depth is
     * captured in i before parsing, so the block node keeps its own level after nested blocks
     * raise and restore depth. The terminator must appear before the list ends, because peekToken
     * returns null there.
     */
    public final RequestKey parseBlock(ArrayList<Token> tokens) {
        ArrayList<ParseRule> rules = new ArrayList<>();
        byte i = (byte) (depth + 1);
        depth = i;

        for (Token next = peekToken(tokens); !next.text.equals(StringFog.decrypt("", "")); next =peekToken(tokens)) {
            line++;
            rules.add(parseStatement(tokens));
        }

        position++;
        line++;
        depth--;

        return (RequestKey) internStatement(new RequestKey(rules, i));
    }

    /**
     * Dispatches on the text of the first token. Keyword branches build their nodes directly; any
     * other token is given back and parsed as an expression statement that must end with a fixed
     * token.
     */
    public final ParseRule parseStatement(ArrayList<Token> tokens) {
        String keyword = nextToken(tokens).text;

        // A lone fixed token is an empty statement, stored as an expression statement holding
        // null.
        if (keyword.equals(StringFog.decrypt("", ""))) {
            return internStatement(new ExprStatement(null));
        } else if (keyword.equals(keywordH)) {
            return parseBlock(tokens);
        } else if (keyword.equals(keywordA)) {
            // keywordA: a condition between two expected tokens, then a statement, then an
            // optional keywordB with a second statement. The position check keeps peekToken from
            // returning null at the end of the list.
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            ResultChain cond = parseTernary(tokens);
            expectToken(nextToken(tokens), StringFog.decrypt("", ""), cond, StringFog.decrypt("", ""));
            ParseRule pRule = parseStatement(tokens);

            if (position < tokens.size() && peekToken(tokens).text.equals(keywordB)) {
                position++;
                return internStatement(new TernaryExpression(cond, pRule, parseStatement(tokens), depth));
            } else {
                return internStatement(new TernaryExpression(cond, pRule, null, depth));
            }
        } else if (keyword.equals(keywordF)) {
            // keywordF and keywordG each need one expected token after them and carry no operands.
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            return internStatement(new DefaultResult());
        } else if (keyword.equals(listToken)) {
            // listToken: a delimited list of expressions, each read through ResultChecker.
            ArrayList<ResultChain> exprList = parseDelimited(tokens, StringFog.decrypt("", ""), new ResultChecker(this));
            return internStatement(new ExpressionList(exprList));
        } else if (keyword.equals(keywordE)) {
            // keywordE: when the peeked token matches the fixed token, the expression is absent
            // and that token is consumed below as the required closing token.
            ParseRule ruleResult;
            if (peekToken(tokens).text.equals(StringFog.decrypt("", ""))) {
                ruleResult = internStatement(new FlaggedWrapper(null));
            } else {
                ruleResult = internStatement(new FlaggedWrapper(parseTernary(tokens)));
            }

            expectToken(nextToken(tokens), StringFog.decrypt("", ""), ruleResult, StringFog.decrypt("", ""));
            return ruleResult;
        } else if (keyword.equals(keywordC)) {
            // keywordC: three sections plus a body statement; the middle expression is required,
            // while the first and third may be empty.
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));

            // The init part is optional; its terminator is consumed either way.
            String initTerminator = StringFog.decrypt("", "");
            ResultChain initExpr = null;
            if (!peekToken(tokens).text.equals(initTerminator)) {
                initExpr = parseTernary(tokens);
                String checkErrorSuffix = MessageFormatter.format("", "", new StringBuilder(), initTerminator);
                expectToken(nextToken(tokens), initTerminator, initExpr, checkErrorSuffix);
            } else {
                position++;
            }

            ResultChain checkExpr = parseTernary(tokens);
            expectToken(nextToken(tokens), StringFog.decrypt("", ""), checkExpr, StringFog.decrypt("", ""));

            // The update part is optional as well.
            String updateTerminator = StringFog.decrypt("", "");
            ResultChain updateExpr = null;
            if (!peekToken(tokens).text.equals(updateTerminator)) {
                updateExpr = parseTernary(tokens);
                String updateErrorSuffix = MessageFormatter.format("", "", new StringBuilder(), updateTerminator);
                expectToken(nextToken(tokens), updateTerminator, updateExpr, updateErrorSuffix);
            } else {
                position++;
            }

            return internStatement(new SequenceNode(initExpr, checkExpr, updateExpr, parseStatement(tokens)));
        } else if (keyword.equals(keywordG)) {
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            return internStatement(new SuccessCommand());
        } else if (keyword.equals(keywordI)) {
            // keywordI: a block, keywordJ, an identifier between two expected tokens, then a
            // second block. The identifier becomes a TextExpression passed with both blocks to
            // FallbackChain.
            expectToken(tokens, keywordH, StringFog.decrypt("", ""));
            RequestKey recurseBlock = parseBlock(tokens);

            expectToken(tokens, keywordJ, StringFog.decrypt("", ""));
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));

            Token varToken = nextToken(tokens);
            if (!varToken.type.equals(TokenType.IDENTIFIER)) {
                // This error reports token types rather than texts, with the first block as
                // context.
                fail(formatError(TokenType.IDENTIFIER.toString(), varToken.type.toString(), recurseBlock, StringFog.decrypt("", "")));
            }

            TextExpression varExpr = (TextExpression) internExpression(new TextExpression(varToken.text));
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            expectToken(tokens, keywordH, StringFog.decrypt("", ""));
            return internStatement(new FallbackChain(recurseBlock, parseBlock(tokens), varExpr));
        } else if (keyword.equals(keywordD)) {
            // keywordD: an expression between two expected tokens, followed by exactly one
            // statement.
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            ResultChain condChecker = parseTernary(tokens);
            expectToken(tokens, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            return internStatement(new ChainedStep(condChecker, parseStatement(tokens)));
        } else {
            position--;
            ResultChain expr = parseTernary(tokens);
            expectToken(nextToken(tokens), StringFog.decrypt("", ""), expr, StringFog.decrypt("", ""));
            return internStatement(new ExprStatement(expr));
        }
    }

    /**
     * Reads one token and builds the innermost node; the only suffix handled here is the member
     * after selfToken.
     */
    public final ResultChain parsePrimary(List<Token> tokens) {
        Token token = nextToken(tokens);

        if (token.type == TokenType.IDENTIFIER) {
            String name = token.text;
            // An identifier that is the last token makes nextToken throw, so a bare identifier
            // cannot end the list.
            Token next = nextToken(tokens);

            if (next.text.equals(StringFog.decrypt("", ""))) {
                return internExpression(new FunctionCall(name, parseDelimited(tokens, StringFog.decrypt("", ""), new ArgumentParser(this))));
            } else if (next.text.equals(StringFog.decrypt("", ""))) {
                // The value is a full ternary expression, so it extends through every operator
                // level.
                TextExpression nameExpr = (TextExpression) internExpression(new TextExpression(name));
                ResultChain valueExpr = parseTernary(tokens);
                return internExpression(new KeyedExpression(nameExpr, valueExpr));
            } else {
                position--;
                return internExpression(new TextExpression(name));
            }
        } else if (token.type == TokenType.STRING || token.type == TokenType.INTEGER || token.type == TokenType.DECIMAL || token.type == TokenType.BOOLEAN) {
            // INTEGER text is tried as int and then as long. A value outside both ranges falls
            // through to a SanitizedUrl of the raw text. Example: 2147483648 exceeds int and
            // becomes a LongLiteral.
            if (token.type == TokenType.INTEGER) {
                try {
                    return internExpression(new IntLiteral(Integer.parseInt(token.text)));
                } catch (Exception ignored) {
                }

                try {
                    return internExpression(new LongLiteral(Long.parseLong(token.text)));
                } catch (Exception ignored) {
                }
            } else if (token.type == TokenType.DECIMAL) {
                return internExpression(new DoubleLiteral(Double.parseDouble(token.text)));
            } else if (token.type == TokenType.BOOLEAN) {
                return internExpression(new BooleanLiteral(Boolean.parseBoolean(token.text)));
            }

            // STRING tokens reach this line directly.
            return internExpression(new SanitizedUrl(token.text));
        } else if (token.type == TokenType.CLASS_NAME) {
            return internExpression(new ClassNameExpression(token.text));
        } else if (token.type == TokenType.KEYWORD) {
            if (token.text.equals(nullToken)) {
                synchronized (NullStrategy.class) {
                }
                // Returned without interning; the same singleton serves every occurrence.
                return NullStrategy.INSTANCE;
            } else if (token.text.equals(selfToken)) {
                // selfToken must be followed by one expected token, after which the member name is
                // parsed as for any other receiver.
                expectToken(nextToken(tokens), StringFog.decrypt("", ""), token, StringFog.decrypt("", ""));
                return parseFunction(internExpression(new TextExpression(selfToken)), tokens);
            } else {
                // Any other keyword yields null, which the caller receives as the expression.
                return null;
            }
        } else if (token.type != TokenType.PUNCTUATION) {
            fail(StringFog.decrypt("", "") + token);
            return null;
        } else {
            // keywordH opens a map literal with string keys; when a key repeats, the later pair
            // overwrites the earlier one in the HashMap.
            if (token.text.equals(keywordH)) {
                HashMap<String, ResultChain> innerOptions = new HashMap<>();
                ArrayList<Pair<String, ResultChain>> elements = parseDelimited(tokens, StringFog.decrypt("", ""), new PairListParser(this));

                for (Pair<String, ResultChain> element : elements) {
                    innerOptions.put(element.first, element.second);
                }

                return internExpression(new JsonMapValue(innerOptions));
            } else if (token.text.equals(StringFog.decrypt("", ""))) {
                // A nested full expression, wrapped in ExpressionDelegate; the expected closing
                // token is checked after the wrapper is interned.
                ResultChain innerExpr = parseTernary(tokens);
                ResultChain wrappedExpr = internExpression(new ExpressionDelegate(innerExpr));
                expectToken(nextToken(tokens), StringFog.decrypt("", ""), wrappedExpr, StringFog.decrypt("", ""));
                return wrappedExpr;
            } else if (token.text.equals(StringFog.decrypt("", ""))) {
                ArrayList<ResultChain> subArgs = parseDelimited(tokens, StringFog.decrypt("", ""), new ArgumentParser(this));
                return internExpression(new ListExpression(subArgs));
            } else if (token.text.equals(StringFog.decrypt("", ""))) {
                // This form reads only a postfix-level expression, so operators after it are left
                // to the enclosing levels.
                ResultChain subExpr = parsePostfix(tokens);
                return internExpression(new GroupExpr(subExpr));
            } else if (token.text.equals(StringFog.decrypt("", ""))) {
                // Negation is built as zero minus the following primary: followed by 5, it gives
                // SubtractOperation(IntLiteral(0), IntLiteral(5)). Because the operand is only a
                // primary, suffixes after it apply to the subtraction.
                ResultChain zeroExpr = internExpression(new IntLiteral(0));
                ResultChain minusExpr = parsePrimary(tokens);
                return internExpression(new SubtractOperation(zeroExpr, minusExpr));
            } else {
                fail(StringFog.decrypt("", "") + token.text);
                return null;
            }
        }
    }

    /**
     * The condition is an equality-level expression. When the peeked token matches the fixed
     * token, both branches are full ternaries separated by one expected token, so a nested
     * conditional in the false branch groups to the right.
     */
    public final ResultChain parseTernary(List<Token> tokens) {
        ResultChain condition = parseEquality(tokens);

        if (position < tokens.size()) {
            Token next = peekToken(tokens);

            if (next.text.equals(StringFog.decrypt("", ""))) {
                position++;
                ResultChain trueExpr = parseTernary(tokens);
                expectToken(nextToken(tokens), StringFog.decrypt("", ""), trueExpr, StringFog.decrypt("", ""));
                ResultChain falseExpr = parseTernary(tokens);
                return internExpression(new ConditionalExpression(condition, trueExpr, falseExpr));
            }
        }

        return condition;
    }

    /**
     * The context text is added only when context is non-null, and the suffix part only when
     * errorSuffix is non-null.
     */
    public static String formatError(String expected, String actual, Object context, String errorSuffix) {
        String contextSuffix = context != null ? StringFog.decrypt("", "") + context : "";
        return MessageFormatter.append("", "", new StringBuilder(StringFog.decrypt("", "")).append(expected).append(contextSuffix), actual).append(errorSuffix != null ? MessageFormatter.format("", "", new StringBuilder(), errorSuffix) : "").toString();
    }

    /**
     * Reads one key-value entry: a STRING key, one expected token, then a ternary value. It is
     * static and takes the parser as a parameter, advancing that parser's position.
     */
    public static Pair<String, ResultChain> parsePair(ExpressionParser ep, List<Token> tokens) {
        Token token = ep.nextToken(tokens);
        if (token.type != TokenType.STRING) {
            throw new ParseException(ep.line, StringFog.decrypt("", "") + token, null);
        } else {
            String PARSER_DOT = token.text;
            ep.expectToken(ep.nextToken(tokens), StringFog.decrypt("", ""), PARSER_DOT, StringFog.decrypt("", "") );
            return new Pair<String, ResultChain>(PARSER_DOT, ep.parseTernary(tokens));
        }
    }

    // Returns the cached equal expression, caching the given one if none exists yet.
    public static ResultChain internExpression(ResultChain expr) {
        // Callers must use the returned node in place of the argument, because an equal node built
        // earlier may come back instead; the first node stored for a given equality is the one
        // kept.
        ResultChain cached = expressionCache.get(expr);

        if (cached == null) {
            expressionCache.put(expr, expr);
            return expr;
        } else {
            return cached;
        }
    }

    // Returns the cached equal statement, caching the given one if none exists yet.
    public static ParseRule internStatement(ParseRule statement) {
        // Same interning as internExpression, over the separate statement map, so statement nodes
        // and expression nodes never share entries.
        ParseRule cached = statementCache.get(statement);

        if (cached == null) {
            statementCache.put(statement, statement);
            return statement;
        } else {
            return cached;
        }
    }
}

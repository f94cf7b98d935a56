/*
 * Splits an expression string into a list of Token objects by scanning it one character at a time.
 * Fixed punctuation and operators are emitted directly, using TokenTable's cached instances when
 * enabled. Everything else is tried, in order, against the identifier, keyword and number
 * patterns, and quoted strings use their own patterns. Unrecognised characters and unmatched
 * quotes are reported through SafeErrorReporter and skipped one character at a time, so tokenizing
 * never stops early. The shared TokenTable is created lazily on first use.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ExpressionTokenizer {
  public static final Pattern identifierPattern;
  public static final Pattern doubleQuotedStringPattern;
  public static final Pattern singleQuotedStringPattern;
  public static final Pattern keywordPattern;
  public static final Pattern numberPattern;
  public static final Pattern decimalPattern;

  public static final MatcherCache matcherCache;

  /**
   * When true, findMatch reuses Matchers from matcherCache instead of building a new Matcher for
   * every lookup.
   */
  public static volatile boolean useMatcherCache = false;

  static {
    StringFog.decrypt("", "");
    identifierPattern = Pattern.compile(StringFog.decrypt("", ""));
    doubleQuotedStringPattern = Pattern.compile(StringFog.decrypt("", ""));
    singleQuotedStringPattern = Pattern.compile(StringFog.decrypt("", ""));
    keywordPattern = Pattern.compile(StringFog.decrypt("", ""));
    numberPattern = Pattern.compile(StringFog.decrypt("", ""));
    decimalPattern = Pattern.compile(StringFog.decrypt("",
            ""));

    matcherCache = new MatcherCache();
  }

  /**
   * logTag and dbgName are used only in error reports. The result holds tokens in source order,
   * and an empty value gives an empty list.
   */
  public static ArrayList tokenize(final String logTag, final String dbgName, final String value) {
    int start = 0;
    String entry;
    TokenTable rt;
    // Locking on the class ensures only one TokenTable is created even when several threads
    // tokenize at the same time.
    synchronized (TokenTable.class) {
      rt = TokenTable.instance;
      if (rt == null) {
        rt = new TokenTable();
        TokenTable.instance = rt;
      }
    }
    final ArrayList tokens = new ArrayList();
    while (start < value.length()) {
      final char cur = value.charAt(start);
      final boolean hasNext = start + 1 < value.length();
      final char next = hasNext ? value.charAt(start + 1) : 0;

      switch (cur) {
        case '.':
        case ',':
        case ':':
        case '?':
        case '*':
        case '/':
        case '%':
        case '(':
        case ')':
        case '[':
        case ']':
        case '{':
        case '}':
        case ';':
          // singleCharTokens is indexed by the character itself, so cached tokens are shared
          // instances rather than fresh objects.
          tokens.add(rt.cacheEnabled ? rt.singleCharTokens[cur] : new Token(TokenType.OPERATOR, String.valueOf(cur)));
          start++;
          break;

        case '!':
        case '<':
        case '=':
        case '>':
          // Two-character comparisons such as "<=" or "!=" win over the single character. At the
          // end of input, next is 0, so the single-character branch is taken.
          if (next == '=') {
            tokens.add(rt.getDoubleCharToken(cur, next));
            start += 2;
          } else {
            tokens.add(rt.cacheEnabled ? rt.singleCharTokens[cur] : new Token(TokenType.OPERATOR, String.valueOf(cur)));
            start++;
          }
          break;

        case '+':
        case '-':
          // Only a doubled sign such as "++" or "--" is combined. "+-" gives two separate tokens.
          if (next == cur) {
            tokens.add(rt.getDoubleCharToken(cur, next));
            start += 2;
          } else {
            tokens.add(rt.cacheEnabled ? rt.singleCharTokens[cur] : new Token(TokenType.OPERATOR, String.valueOf(cur)));
            start++;
          }
          break;

        case '|':
        case '&':
          if (next == cur) {
            tokens.add(rt.getDoubleCharToken(cur, next));
            start += 2;

            // The continue skips the fall-through into default once "||" or "&&" has been
            // consumed.
            continue;
          }
          // a single '|' or '&' is handed to the pattern matching below

        default:
          if (Character.isWhitespace(cur)) {
            start++;
            continue;
          }

          // The identifier pattern is tried before the keyword and number patterns, so its matches
          // take priority.
          entry = findMatch(identifierPattern, value, start);
          if (!TextUtils.isEmpty(entry)) {
            // If the identifier match is directly followed by '.', decimalPattern is tried from
            // the same start, so the whole run can become one NUMBER token. Otherwise the
            // identifier stands alone.
            if (start + entry.length() < value.length() && value.charAt(start + entry.length()) == '.') {
              String num = findMatch(decimalPattern, value, start);
              if (!TextUtils.isEmpty(num)) {
                tokens.add(new Token(TokenType.NUMBER, num));
                start += num.length();

                break;
              }
            }

            tokens.add(rt.getKeyword(entry));
            start += entry.length();
            break;
          }

          entry = findMatch(keywordPattern, value, start);
          if (!TextUtils.isEmpty(entry)) {
            tokens.add(rt.getPunctuation(entry));
            start += entry.length();
            break;
          }

          entry = findMatch(numberPattern, value, start);
          if (!TextUtils.isEmpty(entry)) {
            tokens.add(rt.getLiteral(entry));
            start += entry.length();
            break;
          }

          // No pattern matched, so the character and its offset are reported and the scan moves
          // past that one character.
          SafeErrorReporter.report(MessageFormatter.format("", "", new StringBuilder(), logTag),
                  MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(cur)
                          .append(StringFog.decrypt("", "")).append(start), dbgName), null, null);
          start++;
          break;

        // Newlines are skipped here explicitly.
        case '\n':
          start++;
          break;

        case '\'':
          entry = findMatch(singleQuotedStringPattern, value, start);
          if (entry == null) {
            SafeErrorReporter.report(MessageFormatter.format("", "", new StringBuilder(), logTag),
                    MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(start), dbgName), null, null);
            start++;
            break;
          }

          // The quotes are stripped. A single character becomes a literal of its char code, for
          // example 'A' becomes the literal "65", while longer contents go through getOperator.
          entry = entry.substring(1, entry.length() - 1);
          if (entry.length() == 1) {
            tokens.add(rt.getLiteral(String.valueOf((int) (entry.charAt(0)))));
          } else {
            tokens.add(rt.getOperator(entry));
          }

          // Advances past the stripped contents plus the two quote characters, for example 5 for
          // 'abc'.
          start += entry.length() + 2;
          break;

        case '"':
          entry = findMatch(doubleQuotedStringPattern, value, start);
          if (entry == null) {
            SafeErrorReporter.report(MessageFormatter.format("", "", new StringBuilder(), logTag),
                    MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(start), dbgName), null, null);
            start++;
            break;
          }

          entry = entry.substring(1, entry.length() - 1);
          tokens.add(rt.getOperator(entry));

          start += entry.length() + 2;
          break;
      }
    }

    return tokens;
  }

  /**
   * Returns the text of the first match found between offset and the end of value, or null if
   * there is none.
   */
  public static String findMatch(Pattern pattern, String value, int offset) {
    Matcher m;

    if (useMatcherCache) {
      Map cache = (Map) matcherCache.get();

      // One Matcher is kept per pattern in the map that matcherCache returns. It is created on
      // first use against an empty input and then reset to each new value.
      m = (Matcher) cache.get(pattern);
      if (m == null) {
        m = pattern.matcher("");
        cache.put(pattern, m);
      }

      m.reset(value);
    } else {
      m = pattern.matcher(value);
    }

    // Limiting the region keeps the search from looking at text before offset.
    m.region(offset, value.length());
    if (m.find()) {
      return value.substring(m.start(), m.end());
    }

    return null;
  }
}

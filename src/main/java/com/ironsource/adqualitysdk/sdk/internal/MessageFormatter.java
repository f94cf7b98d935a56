/*
 * Each overload decrypts a StringFog data/key pair and appends the text to the caller's builder.
 * It can append one more value after that text, then returns either the same builder for chaining
 * or its final String.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Builds log and error messages: a hidden text, then the value that follows it.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static StringBuilder append(String data, String key, StringBuilder builder) {
        return builder.append(StringFog.decrypt(data, key));
    }

    /**
     * The value goes through StringBuilder.append(Object), so a null value prints as null.
     */
    public static StringBuilder append(String data, String key, StringBuilder builder, Object value) {
        return append(data, key, builder).append(value);
    }

    public static String format(String data, String key, StringBuilder builder) {
        return append(data, key, builder).toString();
    }

    public static String format(String data, String key, StringBuilder builder, Object value) {
        return append(data, key, builder, value).toString();
    }
}

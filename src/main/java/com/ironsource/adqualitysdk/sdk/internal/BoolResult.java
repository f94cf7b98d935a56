/*
 * Wraps any value and reads it as a number, as a truth value, or as display text. The three flags
 * are plain mutable fields.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class BoolResult {
    public final Object value;
    public boolean isCached;
    public boolean isReadOnly;
    public boolean isEnabled;

    public BoolResult(Object value) {
        this.value = value;
    }

    /**
     * Only Integer, Long and Double are recognised; Float, Short, Byte and numeric strings all
     * give null.
     */
    public final Number asNumber() {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Double) {
            return (Double) value;
        }
        return null;
    }

    @Override
    public final String toString() {
        // Strings get a prefix through MessageFormatter; every other value uses concatenation, so
        // null becomes the text "null".
        if (value instanceof String) {
            return MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(value));
        }
        return "" + value;
    }

    /**
     * Null is false, numbers are false only when zero, strings are false only when empty, and any
     * other object is true. For example, Double 0.0 gives false and String "0" gives true.
     */
    public final boolean asBoolean() {
        if (value == null) {
            return false;
        } else if (value instanceof Boolean) {
            return (boolean)value;
        } else if (value instanceof Integer) {
            return (int)value != 0;
        } else if (value instanceof Long) {
            return (long)value != 0L;
        } else if (value instanceof Double) {
            return (double)value != 0d;
        } else if (value instanceof String) {
            return !TextUtils.isEmpty((String)value);
        }
        return true;
    }
}

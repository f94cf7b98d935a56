package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

/**
 * Reads an optional text: an empty one stands for none.
 */
public final class StringNormalizer {
    private StringNormalizer() {
    }

    public static String normalize(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }
}

/*
 * Calls getApplicationContext on the given context without keeping any reference; a null context
 * throws.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ContextHolder {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public ContextHolder(Context context) {
        context.getApplicationContext();
    }
}

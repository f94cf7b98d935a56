package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;

/**
 * One map of reusable matchers (pattern to matcher) per thread, for the script tokenizer.
 */
public final class MatcherCache extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new HashMap();
    }
}

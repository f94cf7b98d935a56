package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Matcher of a script's graph search: a node matches when its value passes the class matcher and the
 * script function (called with the value and the extra arguments) returns true.
 */
public final class CallbackAdapter implements ValueMatcher {
    public final ResultHolder holder;
    public final AdCache cache;
    public final AdSession session;
    public final List extras;

    public CallbackAdapter(ResultHolder holder, AdCache cache, AdSession session, List extras) {
        this.holder = holder;
        this.cache = cache;
        this.session = session;
        this.extras = extras;
    }

    @Override
    public final boolean test(Object node) {
        Object value = ((FieldValueNode) node).getValue();
        ConfigData config = holder.config;
        if (config.matcher != null && !config.matcher.test(value)) {
            return false;
        }
        if (config.node == null) {
            return true;
        }
        ArrayList args = new ArrayList();
        args.add(value);
        if (extras != null) {
            args.addAll(extras);
        }
        return config.node.invokeWithArgs(cache, cache.root, session, args).asBoolean();
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

/**
 * A script function run as a task (posted by a script, now or after a delay) with the arguments it was given.
 */
public final class AdLoader extends BaseRunnable {
    public final List args;
    public final ScriptFunction unit;
    public final AdCache cache;
    public final AdSession session;

    public AdLoader(List args, ScriptFunction unit, AdCache cache, AdSession session) {
        this.args = args;
        this.unit = unit;
        this.cache = cache;
        this.session = session;
    }

    @Override
    public final void execute2() {
        unit.invokeWithArgs(cache, cache.root, session, args);
    }
}

package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import java.util.Arrays;
import java.util.Collections;

/**
 * An init listener a session's script registered: its function gets {@code true} on success, or
 * {@code false}, the error name and the message on failure.
 */
public final class ScriptInitListener implements ISAdQualityInitListener {
    public final ScriptFunction node;
    public final AdCache cache;
    public final AdSession session;

    public ScriptInitListener(ScriptFunction node, AdCache cache, AdSession session) {
        this.node = node;
        this.cache = cache;
        this.session = session;
    }

    @Override
    public final void adQualitySdkInitSuccess() {
        node.invoke(cache, session, Collections.singletonList(Boolean.TRUE));
    }

    @Override
    public final void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
        node.invoke(cache, session, Arrays.asList(Boolean.FALSE, error != null ? error.name() : null, message));
    }
}

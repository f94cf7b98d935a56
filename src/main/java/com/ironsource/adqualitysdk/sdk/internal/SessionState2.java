package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Shared holder of a result reference and a flag, both reset by
 * {@link #clear()}.
 */
public final class SessionState2 {
    public static final String KEY = StringFog.decrypt("", "");
    public static final SessionState2 INSTANCE = new SessionState2();

    public volatile InitResult config;
    public volatile boolean initialized;

    public final void clear() { synchronized(this) { this.config = null; this.initialized = false; } } }

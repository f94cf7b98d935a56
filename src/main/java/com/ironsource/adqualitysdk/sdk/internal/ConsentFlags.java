package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the tamper check found: an emulator, a debugger, a hook framework, a changed app, and the codes.
 */
public final class ConsentFlags {
    public final boolean enabled;
    public final boolean trusted;
    public final boolean verified;
    public final boolean premium;
    public final List entries;

    public ConsentFlags(boolean enabled, boolean trusted, boolean verified, boolean premium, List entries) {
        this.enabled = enabled;
        this.trusted = trusted;
        this.verified = verified;
        this.premium = premium;
        this.entries = Collections.unmodifiableList(new ArrayList(entries));
    }
}

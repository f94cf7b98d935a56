package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;

/**
 * The scripts of one session: its own bundle and the bundle it builds on (its parent), which
 * answers for what its own does not hold. The session is named by its bundle's key (config.apiKey).
 */
public final class AdSessionData {
    public final AppConfig config;
    public final AdSessionData parent;

    public AdSessionData(AppConfig config, AdSessionData parent) {
        this.config = config;
        this.parent = parent;
    }

    // The script function of that name.
    public final ScriptFunction findNode(String name) {
        ScriptFunction unit = config.chains.get(name);
        if (unit == null && parent != null) {
            return parent.findNode(name);
        }
        return unit;
    }

    // The rule for that event name.
    public final FeatureFlags findFlags(String name) {
        FeatureFlags flags = config.rules.get(name);
        if (flags == null && parent != null) {
            return parent.findFlags(name);
        }
        return flags;
    }

    // The names the session declares in its scope, the parent's first.
    public final ArrayList<String> getNames() {
        ArrayList<String> names = parent != null ? parent.getNames() : new ArrayList<String>();
        names.addAll(config.hosts);
        return names;
    }

    // The events the session handles, the parent's first.
    public final ArrayList<AdUnitConfig> getEvents() {
        ArrayList<AdUnitConfig> events = parent != null ? parent.getEvents() : new ArrayList<AdUnitConfig>();
        events.addAll(config.adUnits);
        return events;
    }
}

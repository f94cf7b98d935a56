/*
 * Shuts the SDK down when the targeting rule stored under a fixed key in the registry's section
 * map matches the given placement. A missing rule or a non-matching value leaves the SDK running.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PrivacyCheckStep implements Flushable {

    public final SdkStartTask owner;
    public final String placement;

    public PrivacyCheckStep(SdkStartTask owner, String placement) {
        this.owner = owner;
        this.placement = placement;
    }

    @Override
    public final void execute() {
        String key = StringFog.decrypt("", "");
        String value = this.placement;

        AdTypeFilter registry = (AdTypeFilter) FilterRegistry.getInstance();
        TargetingRule rule = null;
        if (key != null) {
            rule = (TargetingRule) registry.getSectionMap().get(key);
        }

        // A rule of the ANY comparison matches every value, including null, so it always leads to
        // shutdown.
        if (rule == null || !rule.matches(value)) {
            return;
        }

        this.owner.core.shutdownSdk(true);
    }
}

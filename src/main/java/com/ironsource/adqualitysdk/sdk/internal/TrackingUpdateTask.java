package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Task that copies session metadata into a stored ad entry.
 */
public final class TrackingUpdateTask extends BaseRunnable {

    // Store holding the ad entries
    public final AdStateTracker store;

    // Key identifying the ad entry to update
    public final String key;

    // SessionManager providing the metadata
    public final SessionManager source;

    // Value written to the entry's enabled flag
    public final boolean replaceExisting;

    /**
     * Constructs a task to update ad tracking metadata.
     *
     * @param store           The store holding ad entries.
     * @param key             The identifier of the ad entry.
     * @param source          The session info provider for detail extraction.
     * @param replaceExisting Value for the entry's enabled flag.
     */
    public TrackingUpdateTask(AdStateTracker store, String key, SessionManager source, boolean replaceExisting) {
        this.store = store;
        this.key = key;
        this.source = source;
        this.replaceExisting = replaceExisting;
    }

    @Override
    public final void execute2() {
        ConnectorStateEntry cachedEvent = store.getEntry(key);

        // Only proceed if the entry is found
        if (cachedEvent != null) {
            cachedEvent.tag = source.config.tag;
            cachedEvent.sessionTag = source.config.adUnitId;
            cachedEvent.extraInfo = source.config.placementName;
            cachedEvent.adFormat = source.settings.resolveName();

            // Two specific values are replaced by the unknown marker
            if (StringFog.decrypt("", "").equals(cachedEvent.adFormat) || StringFog.decrypt("", "").equals(cachedEvent.adFormat)) {
                cachedEvent.adFormat = ConnectorStateEntry.UNKNOWN_VALUE;
            }

            cachedEvent.networkName = source.config.networkName;

            cachedEvent.adUnitId = source.config.bundleId;

            cachedEvent.detail = source.resolveVersion();

            cachedEvent.enabled = replaceExisting;
        }
    }
}

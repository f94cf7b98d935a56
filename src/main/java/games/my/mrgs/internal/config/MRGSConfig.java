/*
 * Wraps the whole remote-config JSON object and eagerly builds typed views of its "ironSource" and
 * "ironSourceAdapter" sections. Either getter returns null when its section is absent or is not an
 * object. toString returns the raw JSON, which MRGSRemoteConfig logs.
 */
package games.my.mrgs.internal.config;

import org.json.JSONObject;

/**
 * The SDK's remote config as the server sent it.
 */
public final class MRGSConfig {
    private final JSONObject json;
    private final IronSourceConfig ironSourceConfig;
    private final IronSourceAdapterConfig ironSourceAdapterConfig;

    MRGSConfig(JSONObject json) {
        // Kept by reference for toString.
        this.json = json;
        JSONObject ironSource = json.optJSONObject("ironSource");
        this.ironSourceConfig = ironSource != null ? new IronSourceConfig(ironSource) : null;
        JSONObject adapter = json.optJSONObject("ironSourceAdapter");
        this.ironSourceAdapterConfig = adapter != null ? new IronSourceAdapterConfig(adapter) : null;
    }

    public IronSourceConfig getIronSourceConfig() {
        return ironSourceConfig;
    }

    public IronSourceAdapterConfig getIronSourceAdapterConfig() {
        return ironSourceAdapterConfig;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

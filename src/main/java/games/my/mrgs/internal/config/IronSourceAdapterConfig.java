package games.my.mrgs.internal.config;

import org.json.JSONObject;

/**
 * Remote settings of the mediation adapter: whether an ad may load while another shows.
 */
public final class IronSourceAdapterConfig {
    private final boolean loadWhileShow;

    IronSourceAdapterConfig(JSONObject json) {
        this.loadWhileShow = json.optBoolean("loadWhileShow", false);
    }

    public boolean isLoadWhileShow() {
        return loadWhileShow;
    }
}

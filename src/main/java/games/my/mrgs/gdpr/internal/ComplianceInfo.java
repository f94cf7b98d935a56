package games.my.mrgs.gdpr.internal;

import org.json.JSONObject;

/**
 * Which privacy laws apply to the user, as the SDK server answers.
 */
public final class ComplianceInfo {
    private final boolean underCCPA;

    ComplianceInfo(JSONObject json) {
        this.underCCPA = json.optBoolean("ccpa", false);
    }

    public boolean isUnderCCPA() {
        return underCCPA;
    }
}

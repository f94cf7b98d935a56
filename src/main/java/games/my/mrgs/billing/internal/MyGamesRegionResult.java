/*
 * Reads the shop's region answer from JSON once, at construction, into an immutable flag.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.billing.MRGSMyGamesBillingRequestRegionResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's region answer: {"available": true|false}.
 */
public final class MyGamesRegionResult implements MRGSMyGamesBillingRequestRegionResult {
    private final boolean available;

    /**
     * getBoolean throws JSONException when "available" is missing or not boolean-like, so no
     * result object is made from a bad answer.
     */
    public MyGamesRegionResult(JSONObject json) throws JSONException {
        available = json.getBoolean("available");
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "MyGamesRegionResult{available=" + available + "}";
    }
}

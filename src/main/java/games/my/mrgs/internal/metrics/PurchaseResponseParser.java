package games.my.mrgs.internal.metrics;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.bus.data.ValidatedPurchase;

import org.json.JSONException;

/**
 * Reads a validated purchase from the server's answer and the request that was sent.
 */
public interface PurchaseResponseParser {
    ValidatedPurchase parse(String loadData, MRGSMap originalParams) throws JSONException;
}

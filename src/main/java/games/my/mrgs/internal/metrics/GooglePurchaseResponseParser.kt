/*
 * Builds a Google ValidatedPurchase from a validation response, taking the transaction id from the
 * body's "response" object and the purchase token from the original request's POST parameters.
 */
package games.my.mrgs.internal.metrics

import games.my.mrgs.MRGSMap
import games.my.mrgs.internal.bus.data.PaymentSource
import games.my.mrgs.internal.bus.data.ValidatedPurchase
import games.my.mrgs.internal.utils.requireNotEmpty
import org.json.JSONException
import org.json.JSONObject

class GooglePurchaseResponseParser : PurchaseResponseParser {

    @Throws(JSONException::class)
    override fun parse(loadData: String, originalParams: MRGSMap): ValidatedPurchase {
        val root = JSONObject(loadData)
        // getJSONObject throws JSONException if "response" is absent or not an object, as the
        // @Throws declaration allows.
        val response = root.getJSONObject("response")
        // optString yields an empty string for a missing key, so absence reaches requireNotEmpty
        // as empty.
        val transactionId: String = response.optString("transactionId").requireNotEmpty {
            "Couldn't parse transactionId from response"
        }
        val purchaseToken = (originalParams.getFromPath("POST", "purchaseToken") as? String)
            .requireNotEmpty {
                "Couldn't parse purchaseToken from request params"
            }

        return ValidatedPurchase(PaymentSource.GOOGLE, transactionId, purchaseToken, response.toString())
    }
}

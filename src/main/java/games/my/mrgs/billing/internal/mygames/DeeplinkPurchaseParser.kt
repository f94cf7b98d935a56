/*
 * Turns a payment deeplink's query parameters (status, message, orderId) into a legacy JSON string
 * and hands that JSON to BillingUtils, either to build a BillingResult or, together with productId
 * and payload, to build purchase data. Both public intent methods depend on convertToOldFormat,
 * and any failure along the way is logged and ends in null. parseRedirectUri works separately and
 * reads only the redirectUri parameter.
 */
package games.my.mrgs.billing.internal.mygames

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import games.my.mrgs.MRGSLog
import org.json.JSONObject

object DeeplinkPurchaseParser {
    private const val ORDER_ID_KEY = "orderId"
    private const val STATUS_KEY = "status"
    private const val DETAIL_KEY = "detail"
    private const val MESSAGE_KEY = "message"
    private const val SUCCESSFUL_PURCHASE_VALUE = "successfulPurchase"
    private const val FAILED_PURCHASE_VALUE = "failedPurchase"
    private const val CANCELLED_PAYMENT_VALUE = "cancelledPayment"
    private const val SUCCESS_STATUS = "success"
    private const val FAIL_STATUS = "fail"
    private const val CANCELLED_STATUS = "cancelled"
    private const val REDIRECT_URI_KEY = "redirectUri"

    /**
     * Returns null when dataString is null or has no redirectUri query parameter. Otherwise it
     * parses that parameter's value as a Uri of its own.
     */
    fun parseRedirectUri(dataString: String?): Uri? {
        if (dataString == null) {
            MRGSLog.d("BillingHelper#parseRedirectUri, dataString is null.")
            return null
        }

        val uri = Uri.parse(dataString)
        val redirectUriString = uri.getQueryParameter(REDIRECT_URI_KEY)

        return redirectUriString?.let { Uri.parse(it) }
    }

    /**
     * If the intent is null or its deeplink is empty, convertToOldFormat returns null, and that
     * null is what goes to parseBillingResult.
     */
    fun getPurchaseOperationResult(intent: Intent?): BillingResult {
        return BillingUtils.parseBillingResult(convertToOldFormat(intent))
    }

    /** Extracts purchase info from deeplink query parameters. */
    fun parseDeeplinkPurchaseData(intent: Intent?): String? {
        val oldFormatDataString: String? = convertToOldFormat(intent)

        // Old format contains the orderId, so we can safely ignore next cases
        return if (oldFormatDataString.isNullOrEmpty() || !oldFormatDataString.contains(ORDER_ID_KEY)) {
            MRGSLog.error("BillingHelper#parseDeeplinkPurchaseData, failed, cause: couldn't parse orderId")
            null
        } else {
            // Both assertions hold because a non-empty string from convertToOldFormat needs a
            // non-null intent with a non-empty dataString.
            val dataString = intent!!.dataString!! // oldFormatDataString is not null
            val dataUri = Uri.parse(dataString)
            val productId = dataUri.getQueryParameter("productId")
            if (productId.isNullOrEmpty()) {
                MRGSLog.error("BillingHelper#parseDeeplinkPurchaseData, failed, cause: couldn't parse productId")
                return null
            }
            val payload = dataUri.getQueryParameter("payload")
            // payload may be null, and only productId is required.
            val bundle = Bundle().apply {
                putString("product_id", productId)
                putString("developer_payload", payload)
            }

            BillingUtils.createPurchaseData(bundle, oldFormatDataString)
        }
    }

    /**
     * Example: "...?status=success&orderId=42&message=ok" becomes JSON with status
     * "successfulPurchase", detail "ok" and orderId "42".
     */
    private fun convertToOldFormat(intent: Intent?): String? {
        if (intent == null) {
            MRGSLog.error("BillingHelper#convertNewOperationResultToOldFormat, failed, cause: intent is null")
            return null
        }

        val dataString = intent.dataString

        return if (dataString.isNullOrEmpty()) {
            MRGSLog.error("BillingHelper#convertNewOperationResultToOldFormat, failed, cause: deeplink is null")
            null
        } else {
            val dataUri = try {
                Uri.parse(dataString)
            } catch (e: Exception) {
                MRGSLog.error("BillingHelper#convertNewOperationResultToOldFormat, failed, cause: ", e)
                return null
            }
            val status = dataUri.getQueryParameter(STATUS_KEY)

            // A missing or unrecognised status is treated the same as "cancelled".
            val messageStatus = when (status) {
                SUCCESS_STATUS -> SUCCESSFUL_PURCHASE_VALUE
                FAIL_STATUS -> FAILED_PURCHASE_VALUE
                CANCELLED_STATUS -> CANCELLED_PAYMENT_VALUE
                else -> CANCELLED_PAYMENT_VALUE
            }

            // A missing message becomes an empty detail, so the detail key is always present.
            val detail = dataUri.getQueryParameter(MESSAGE_KEY) ?: ""
            val orderId = dataUri.getQueryParameter(ORDER_ID_KEY)

            val json = JSONObject()
            json.put(STATUS_KEY, messageStatus)
            json.put(DETAIL_KEY, detail)
            json.put(ORDER_ID_KEY, orderId)
            json.toString()
        }
    }
}

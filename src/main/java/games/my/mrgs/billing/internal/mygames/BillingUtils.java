package games.my.mrgs.billing.internal.mygames;

import android.os.Bundle;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's purchase answers. The purchase page (through the "MRGSBilling" bridge) and the
 * browser's return link give {"status": "successfulPurchase" | "cancelledPayment" |
 * "failedPurchase", "detail": .., "orderId": ..}.
 */
final class BillingUtils {
    static final String REDIRECT_SCHEME = "mrgs-mygames-billing";

    private static final String STATUS_SUCCESSFUL = "successfulPurchase";
    private static final String STATUS_CANCELLED = "cancelledPayment";
    private static final String STATUS_FAILED = "failedPurchase";

    private BillingUtils() {
    }

    /**
     * The link the browser opens when the purchase is over; it leads back to CustomTabActivity.
     */
    static String getRedirectUri() {
        return REDIRECT_SCHEME + "://" + MRGService.getAppContext().getPackageName();
    }

    static BillingResult parseBillingResult(@Nullable String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            String detail = json.optString("detail");
            int code = STATUS_SUCCESSFUL.equals(status) ? 0
                    : STATUS_CANCELLED.equals(status) ? 1
                    : STATUS_FAILED.equals(status) ? 5 : 6;
            return BillingResult.newBuilder()
                    .setResponseCode(code)
                    .setMessage(code == 6 ? "Unknown purchase status: " + status : detail)
                    .build();
        } catch (Exception e) {
            MRGSLog.error("BillingUtils: cannot read purchase answer " + response, e);
            return BillingResult.newBuilder().setResponseCode(6).setMessage("Invalid purchase answer").build();
        }
    }

    /**
     * The purchase of the product in productData as the shop answered it. Its token is the shop's
     * order id (else the request's market purchase token); it counts as purchased when the shop
     * has an order for it that did not fail.
     */
    @Nullable
    static String createPurchaseData(@Nullable Bundle productData, @Nullable String response) {
        try {
            JSONObject answer = new JSONObject(response);
            String orderId = answer.optString("orderId", null);
            String status = answer.optString("status");
            String token = orderId != null ? orderId
                    : productData != null ? productData.getString(MyGamesBillingActivity.KEY_MARKET_PURCHASE_TOKEN) : null;
            JSONObject purchase = new JSONObject();
            if (productData != null) {
                purchase.putOpt("productId", productData.getString(MyGamesBillingActivity.KEY_PRODUCT_ID));
                purchase.putOpt("developerPayload", productData.getString(MyGamesBillingActivity.KEY_DEVELOPER_PAYLOAD));
            }
            purchase.putOpt("orderId", orderId);
            purchase.putOpt("purchaseToken", token);
            purchase.put("purchaseState", orderId != null && !STATUS_FAILED.equals(status) ? 1 : 0);
            purchase.put("status", status);
            purchase.putOpt("detail", answer.opt("detail"));
            return purchase.toString();
        } catch (JSONException e) {
            MRGSLog.error("BillingUtils: cannot read purchase answer " + response, e);
            return null;
        }
    }

    /**
     * The purchase of a screen closed before the shop answered.
     */
    @Nullable
    static String createCanceledPurchaseData(@Nullable Bundle productData) {
        return createPurchaseData(productData, "{\"status\": \"" + STATUS_CANCELLED + "\", \"detail\": \"Billing dialog closed.\"}");
    }
}

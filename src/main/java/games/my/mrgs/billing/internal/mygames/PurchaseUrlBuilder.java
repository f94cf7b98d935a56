/*
 * Builds the purchase page address from the product bundle. The market URL is the base, and each
 * key in KEYS with a non-empty value is appended as a query parameter in array order. The web view
 * flag is always added last.
 */
package games.my.mrgs.billing.internal.mygames;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * The purchase page: the product's market URL with the purchase's parameters in its query.
 */
final class PurchaseUrlBuilder {
    /**
     * The order here sets the parameter order in the address. Keys that are missing or empty are
     * left out entirely.
     */
    private static final String[] KEYS = {
            MyGamesBillingActivity.KEY_PRODUCT_ID,
            MyGamesBillingActivity.KEY_APP_ID,
            MyGamesBillingActivity.KEY_USER_ID,
            MyGamesBillingActivity.KEY_DEVELOPER_PAYLOAD,
            MyGamesBillingActivity.KEY_AUTH_TOKEN,
            MyGamesBillingActivity.KEY_DEVICE_ID,
            MyGamesBillingActivity.KEY_COUNTRY,
            MyGamesBillingActivity.KEY_LANGUAGE,
            MyGamesBillingActivity.KEY_APP_VERSION_NAME,
            MyGamesBillingActivity.KEY_APP_VERSION_CODE,
            MyGamesBillingActivity.KEY_APPSFLYER_ID,
            MyGamesBillingActivity.KEY_PROMO_CODE,
            MyGamesBillingActivity.KEY_STORE_COUNTRY_CODE,
            MyGamesBillingActivity.KEY_MARKET_PURCHASE_TOKEN,
            MyGamesBillingActivity.KEY_REDIRECT_URI,
    };

    private PurchaseUrlBuilder() {
    }

    @NonNull
    static String build(@NonNull Bundle productData) {
        // String.valueOf keeps a missing market URL from throwing; the base is then the text null.
        Uri.Builder url = Uri.parse(String.valueOf(productData.getString(MyGamesBillingActivity.KEY_MARKET_URL))).buildUpon();
        for (String key : KEYS) {
            String value = productData.getString(key);
            if (value != null && !value.isEmpty()) {
                // appendQueryParameter encodes the value, so spaces or ampersands in a payload
                // cannot break the query.
                url.appendQueryParameter(key, value);
            }
        }
        // Always present even when the bundle lacks the key, because getInt then gives 0. For
        // example, a bundle holding 1 adds that key with the value 1.
        url.appendQueryParameter(MyGamesBillingActivity.KEY_WEB_VIEW, String.valueOf(productData.getInt(MyGamesBillingActivity.KEY_WEB_VIEW)));
        return url.build().toString();
    }
}

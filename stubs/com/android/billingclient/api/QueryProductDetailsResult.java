// Stand-in for Play Billing's QueryProductDetailsResult: the products found.
package com.android.billingclient.api;

import java.util.List;

/**
 * Unlike Play Billing's class, this stub has no list of unfetched products.
 */
public final class QueryProductDetailsResult {
    private final List<ProductDetails> mProductDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        mProductDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return mProductDetailsList;
    }
}

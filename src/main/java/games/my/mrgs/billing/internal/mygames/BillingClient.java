/*
 * Defines the billing client contract (start, stop, purchase launch, product query) and a builder
 * that collects a context, REST client, host and purchase listener. The builder checks that each
 * of them is set and returns a BillingClientImpl wired with them. The Builder constructor is
 * private, so builder() is the way to get one.
 */
package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.billing.internal.PurchaseListener;
import games.my.mrgs.billing.internal.ProductsRequestBuilder;
import games.my.mrgs.billing.internal.PurchaseRequestBuilder;
import games.my.mrgs.billing.internal.SkuDetailsListener;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.RestClient;

public abstract class BillingClient {

    /**
     * Entry point for configuration; the context is fixed here, and the other three dependencies
     * must be supplied through the setters before build() is called.
     */
    @NonNull
    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    public abstract void start();
    public abstract void stop();
    public abstract void launchPurchase(@NonNull Activity activity, @NonNull PurchaseRequestBuilder request);
    public abstract void queryProducts(@NonNull ProductsRequestBuilder productsRequest, @NonNull SkuDetailsListener listener);

    public static class Builder {
        private final Context context;
        private PurchaseListener listener;
        private MRGSHost host;
        private RestClient restClient;

        private Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Each setter returns the same Builder so calls can be chained; calling a setter twice
         * keeps the last value.
         */
        @NonNull
        public Builder setRestClient(@NonNull RestClient restClient) {
            this.restClient = restClient;
            return this;
        }

        @NonNull
        public Builder setHost(@NonNull MRGSHost host) {
            this.host = host;
            return this;
        }

        @NonNull
        public Builder setListener(@NonNull PurchaseListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Checks run in a fixed order (context, REST client, host, listener), so when several are
         * missing the exception names only the first one; the listener's message calls it
         * OnPurchasesUpdatedListener.
         */
        @NonNull
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            if (restClient == null) {
                throw new IllegalArgumentException("RestClient cannot be null.");
            }
            if (host == null) {
                throw new IllegalArgumentException("MRGSHost cannot be null.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("OnPurchasesUpdatedListener cannot be null.");
            }
            return new BillingClientImpl(context, restClient, host, listener);
        }
    }

}

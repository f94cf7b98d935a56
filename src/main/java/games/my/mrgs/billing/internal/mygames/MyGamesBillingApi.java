/*
 * Wraps three HTTP calls to MRGS billing endpoints and runs each on a shared pool of three worker
 * threads, so the caller never blocks. fetchProducts posts product IDs with optional context and
 * delivers either parsed BillingProduct objects or an error result on the main thread.
 * checkPurchase sends a market purchase token for a check ID and yields the returned payment ID.
 * fetchAvailableRegion posts device and user details and passes the raw response on; it and
 * checkPurchase call their consumer without switching threads. Failures are reported through the
 * callback, never thrown.
 */
package games.my.mrgs.billing.internal.mygames;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.billing.internal.ProductsRequestBuilder;
import games.my.mrgs.billing.internal.SkuDetailsListener;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

final class MyGamesBillingApi {

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    private final Executor executor = Executors.newFixedThreadPool(3);

    @NonNull
    private final RestClient client;

    @NonNull
    private final MRGSHost host;

    MyGamesBillingApi(@NonNull RestClient client, @NonNull MRGSHost host) {
        this.client = client;
        this.host = host;
    }

    void fetchProducts(@NonNull ProductsRequestBuilder productsRequest, @NonNull SkuDetailsListener listener) {
        executor.execute(() -> {
            try {
                JSONArray jsonProductIds = new JSONArray();
                for (String productId : productsRequest.getProductIds()) {
                    jsonProductIds.put(productId);
                }
                JSONObject jsonBody = new JSONObject();
                // appVersion goes through putOpt, so a null version is left out of the body
                // instead of failing the request.
                jsonBody.put("productIds", jsonProductIds);
                jsonBody.putOpt("appVersion", MRGSApplication.getInstance().getApplicationVersion());
                // Host, store country code and cookie are optional and are sent only when they are
                // non-empty.
                if (MRGSStringUtils.isNotEmpty(productsRequest.getHost())) {
                    jsonBody.putOpt("host", productsRequest.getHost());
                }
                if (MRGSStringUtils.isNotEmpty(productsRequest.getStoreCountryCode())) {
                    jsonBody.putOpt("storeCountryCode", productsRequest.getStoreCountryCode());
                }
                if (MRGSStringUtils.isNotEmpty(productsRequest.getCookie())) {
                    jsonBody.putOpt("cookie", productsRequest.getCookie());
                }

                HttpRequest httpRequest = new HttpRequest.Builder()
                        .url(host.mygamesProducts(productsRequest.getAppId()))
                        .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, jsonBody.toString()))
                        .build();
                // This is a blocking call, which is why the whole body runs on the executor.
                HttpResponse response = client.newCall(httpRequest).execute();
                // A non-2xx status, an empty body, or a missing response or products key each
                // throws, so each one ends in the catch block as a code 6 result.
                if (!response.isSuccessful()) {
                    throw new IllegalArgumentException("Http request failed, code: " + response.code() + " message: " + response.message());
                }
                String responseBody = response.body();
                if (MRGSStringUtils.isEmpty(responseBody)) {
                    throw new IllegalArgumentException("Http body is empty");
                }

                // Expected shape: {"response":{"products":[...],"windowTitle":...}}; each products
                // element is read as a string and handed to the BillingProduct constructor.
                JSONObject jsonResponse = new JSONObject(responseBody);
                if (!jsonResponse.has("response")) {
                    throw new IllegalArgumentException("Response is null");
                }

                JSONObject jsonSubResponse = jsonResponse.getJSONObject("response");
                if (!jsonSubResponse.has("products")) {
                    throw new IllegalArgumentException("Products is null");
                }

                JSONArray jsonProducts = jsonSubResponse.getJSONArray("products");
                List<BillingProduct> products = new ArrayList<>(jsonProducts.length());
                for (int i = 0; i < jsonProducts.length(); i += 1) {
                    String jsonProduct = jsonProducts.getString(i);
                    BillingProduct billingProduct = new BillingProduct(jsonProduct);
                    products.add(billingProduct);
                }
                // optString does not throw, so a missing windowTitle still produces a successful
                // result.
                String pageTitle = jsonSubResponse.optString("windowTitle");
                BillingResult result = BillingResult.newBuilder()
                        .setMessage("OK")
                        .setResponseCode(0)
                        .build();
                mainHandler.post(() -> listener.onSkuDetailsResponse(result, pageTitle, products));
            } catch (Throwable e) {
                String message = e.getMessage();
                BillingResult result = BillingResult.newBuilder()
                        .setMessage(message != null ? message : "Unknown error")
                        .setResponseCode(6)
                        .build();
                mainHandler.post(() -> listener.onSkuDetailsResponse(result, null, null));
            }
        });
    }

    /**
     * The consumer is called on the worker thread, not the main thread, with either the paymentId
     * value or the error.
     */
    void checkPurchase(@NonNull String checkId, @NonNull String marketPurchaseToken, @NonNull BiConsumer<String, Throwable> consumer) {
        executor.execute(() -> {
            try {
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("marketPurchaseToken", marketPurchaseToken);

                HttpRequest httpRequest = new HttpRequest.Builder()
                        .url(host.paymentsPlutusCheck(checkId))
                        .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, jsonBody.toString()))
                        .build();
                HttpResponse response = client.newCall(httpRequest).execute();
                if (!response.isSuccessful()) {
                    throw new IllegalArgumentException("Http request failed, code: " + response.code() + " message: " + response.message());
                }
                String responseBody = response.body();

                // A missing response object or paymentId makes getJSONObject or getString throw,
                // and that exception reaches the consumer as the error.
                JSONObject jsonResponse = new JSONObject(responseBody);
                JSONObject jsonSubResponse = jsonResponse.getJSONObject("response");
                String mrgsTransactionId = jsonSubResponse.getString("paymentId");

                consumer.accept(mrgsTransactionId, null);
            } catch (Throwable e) {
                consumer.accept(null, e);
            }
        });
    }

    /**
     * The body is built inside the getOpenUDID callback, so the request waits for the device ID;
     * the consumer runs on whatever thread that callback uses.
     */
    void fetchAvailableRegion(@Nullable String storeCountryCode, @Nullable String customStoreCountryCode, @NonNull BiConsumer<HttpResponse, Throwable> consumer) {
        executor.execute(() -> MRGSDevice.getInstance().getOpenUDID(openUdid -> {
            try {
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("platform", "Android");
                String userId = MRGSUsers.getInstance().getCurrentUserId();
                if (MRGSStringUtils.isNotEmpty(userId)) {
                    jsonBody.put("userId", userId);
                }
                if (MRGSStringUtils.isNotEmpty(openUdid)) {
                    jsonBody.put("deviceId", openUdid);
                }
                String country = MRGSDevice.getInstance().getCountry();
                if (MRGSStringUtils.isNotEmpty(country)) {
                    jsonBody.put("country", country);
                }
                String appVersion = MRGSApplication.getInstance().getApplicationVersion();
                if (MRGSStringUtils.isNotEmpty(appVersion)) {
                    jsonBody.put("appVersion", appVersion);
                }
                // Only non-empty values are added, so the two store country codes may be absent,
                // sent alone or sent together.
                if (MRGSStringUtils.isNotEmpty(storeCountryCode)) {
                    jsonBody.put("storeCountryCode", storeCountryCode);
                }
                if (MRGSStringUtils.isNotEmpty(customStoreCountryCode)) {
                    jsonBody.put("customStoreCountryCode", customStoreCountryCode);
                }
                String applicationId = MRGSApplication.getInstance().getAppId();
                HttpRequest httpRequest = new HttpRequest.Builder()
                        .url(host.availablePaymentRegion(applicationId))
                        .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, jsonBody.toString()))
                        .build();

                // The status code is not checked here: any completed HTTP response, successful or
                // not, is passed to the consumer, which has to inspect it.
                HttpResponse response = client.newCall(httpRequest).execute();
                consumer.accept(response, null);
            } catch (Throwable e) {
                consumer.accept(null, e);
            }
        }));
    }

}

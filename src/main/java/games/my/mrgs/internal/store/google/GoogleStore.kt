/*
 * Gets the Play account's country. Each getCountryCode call opens a fresh BillingClient, waits for
 * setup, requests the billing config and then closes the client. The two callback APIs are bridged
 * into suspend functions with suspendCancellableCoroutine. A failed setup marks this store
 * unavailable, and a completed config lookup updates lasKnownCountryCode.
 */
package games.my.mrgs.internal.store.google

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import games.my.mrgs.internal.store.Store
import games.my.mrgs.internal.store.StoreId
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The Play store: the country of the user's Play account, from Play Billing's billing config.
 */
internal class GoogleStore(context: Context) : Store {
    /**
     * The application context is kept so the store holds no activity; if that is null, the given
     * context is used.
     */
    private val appContext: Context = context.applicationContext ?: context

    @Volatile
    private var available = true

    @Volatile
    override var lasKnownCountryCode: String? = null
        private set

    override val id: StoreId = StoreId.GOOGLE_PLAY_STORE

    override fun isAvailable(): Boolean = available

    override suspend fun getCountryCode(): String? {
        val client = BillingClient.newBuilder(appContext)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        try {
            val setup = connect(client)
            if (setup.responseCode != BillingClient.BillingResponseCode.OK) {
                // Once false, isAvailable stays false for this instance; nothing here sets it
                // back.
                available = false
                throw IllegalStateException("Play Billing is not available: $setup")
            }
            val config = billingConfig(client)
            // A null config or country code returns null and also overwrites lasKnownCountryCode
            // with null.
            return config?.countryCode.also { lasKnownCountryCode = it }
        } finally {
            // Runs after success, exceptions and cancellation alike, so no connection is left
            // open.
            client.endConnection()
        }
    }

    private suspend fun connect(client: BillingClient): BillingResult =
        suspendCancellableCoroutine { continuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The isActive guards stop a later callback, such as a disconnect after setup,
                    // from resuming a continuation that is already resumed or cancelled, which
                    // would throw.
                    if (continuation.isActive) continuation.resume(billingResult)
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) continuation.resumeWithException(IllegalStateException("Play Billing disconnected"))
                }
            })
        }

    private suspend fun billingConfig(client: BillingClient): BillingConfig? =
        suspendCancellableCoroutine { continuation ->
            client.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build()) { result, config ->
                if (!continuation.isActive) return@getBillingConfigAsync
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(config)
                } else {
                    continuation.resumeWithException(IllegalStateException("No billing config: $result"))
                }
            }
        }
}

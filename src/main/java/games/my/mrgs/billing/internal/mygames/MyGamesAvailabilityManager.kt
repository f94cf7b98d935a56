/*
 * Reports whether MyGames billing is available in the device's region, in two ways. The deprecated
 * callback path queues consumers under one mutex and runs at most one network check at a time
 * under another. Its result is cached in memory and in SharedPreferences, then delivered to every
 * queued consumer on the main thread. requestRegionAvailability builds a key from the lowercased
 * store and custom country codes. It returns the last result when the key matches, or otherwise
 * fetches under a mutex and remembers the new result with its key.
 */
package games.my.mrgs.billing.internal.mygames

import android.content.SharedPreferences
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSLog
import games.my.mrgs.billing.MRGSMyGamesBillingRequestRegionResult
import games.my.mrgs.billing.internal.MyGamesRegionResult
import games.my.mrgs.internal.api.HttpResponse
import games.my.mrgs.internal.api.exceptions.MRGSHttpException
import games.my.mrgs.internal.store.CountryStoreProvider
import games.my.mrgs.internal.store.StoreCountryCode
import games.my.mrgs.internal.utils.DeviceUtils
import games.my.mrgs.utils.optional.BiConsumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class MyGamesAvailabilityManager(
    private val billingApi: MyGamesBillingApi,
    private val billingPrefs: SharedPreferences,
) {
    /**
     * Set only after a successful response; once non-null, every later deprecated call is answered
     * from it without a network request.
     */
    private var cachedAvailability: Boolean? = null
    private val regionCheckMutex = Mutex()
    private val callbacksMutex = Mutex()
    /**
     * Consumers waiting for the deprecated check; guarded by callbacksMutex and emptied after each
     * delivery.
     */
    private val callbacks: MutableList<BiConsumer<Boolean, MRGSError?>> = mutableListOf()

    @Deprecated("Not supported anymore")
    suspend fun isAvailableInCurrentRegion(consumer: BiConsumer<Boolean, MRGSError?>) {
        // If we already have region to check then we don't need to ask network again
        cachedAvailability?.let {
            MRGSLog.d("$TAG Using in-memory cached availability: $it")
            // Delivered on the main thread, the same thread handleResult uses for queued
            // consumers.
            withContext(Dispatchers.Main) { consumer.accept(it, null) }
            return
        }
        tryRunAvailableRequest(consumer)
    }

    @Deprecated("Not supported anymore")
    private suspend fun tryRunAvailableRequest(consumer: BiConsumer<Boolean, MRGSError?>) {
        callbacksMutex.withLock { callbacks.add(consumer) }
        // A check is already running, so this consumer stays queued and is answered by that
        // check's handleResult.
        if (regionCheckMutex.isLocked) return
        regionCheckMutex.withLock {
            // A previous holder of the lock may already have answered and cleared every queued
            // consumer.
            if (callbacks.isEmpty()) return
            // Double-Check in case another concurrent places set the value while waiting to acquire mutex.
            cachedAvailability?.let { handleResult(it, null); return }
            withContext(Dispatchers.Default) {
                val gpStoreCountryCode = DeviceUtils.getGPStoreCountryCode()
                // Turns the callback API into a suspension; with a null custom code, only the
                // Google Play store country is sent.
                val (response, error) = suspendCoroutine<Pair<HttpResponse?, Throwable?>> { continuation ->
                    billingApi.fetchAvailableRegion(gpStoreCountryCode, null) { response, error ->
                        continuation.resume(response to error)
                    }
                }
                handleResponse(response, error)
            }
        }
    }

    @Deprecated("Not supported anymore")
    private suspend fun handleResponse(response: HttpResponse?, error: Throwable?) {
        try {
            // Missing, null or unsuccessful responses all become exceptions so the catch block
            // applies one fallback rule.
            if (error != null) throw MRGSHttpException(0, error.message ?: "Unknown error")
            if (response == null)
                throw MRGSHttpException(0, "Error and Response are null, can't handle result.")
            if (!response.isSuccessful) {
                throw MRGSHttpException(
                    response.code(),
                    "Couldn't request availability, cause: code -${response.code()}, message -  ${response.message()}"
                )
            }
            // Expects a body shaped as {"response":{"available":...}}; a missing field or null
            // body throws and falls back to the stored value.
            val availability =
                JSONObject(response.body()!!).getJSONObject("response").getBoolean("available")
            cachedAvailability = availability
            with(billingPrefs.edit()) {
                putBoolean(KEY_REGION_AVAILABILITY, availability)
                apply()
            }
            handleResult(availability, null)
        } catch (throwable: Exception) {
            // Fall back to the stored availability; an error is reported only when nothing is stored.
            val availability = if (billingPrefs.contains(KEY_REGION_AVAILABILITY))
                billingPrefs.getBoolean(KEY_REGION_AVAILABILITY, false)
            else null
            // Example: stored false and a failed request give (false, null); nothing stored and an
            // HTTP 503 give (false, MRGSError(503, message)).
            val mrgsError = if (availability != null) null else {
                MRGSError(response?.code() ?: 0, throwable.message)
            }
            handleResult(availability == true, mrgsError)
        }
    }

    @Deprecated("Not supported anymore")
    private suspend fun handleResult(availability: Boolean, error: MRGSError?) {
        MRGSLog.d("$TAG Result available: $availability, error: $error")
        // Consumers run on Main while callbacksMutex is held, so a new consumer cannot be added
        // mid-delivery.
        callbacksMutex.withLock {
            withContext(Dispatchers.Main) {
                callbacks.forEach { it.accept(availability, error) }
                callbacks.clear()
            }
        }
    }

    @Deprecated("Not supported anymore")
    companion object {
        private const val TAG = "MyGamesAvailabilityManager"
        private const val KEY_REGION_AVAILABILITY = "regionAvailability"
    }

    /**
     * A cached result is reused only when both codes match exactly, with null compared as its own
     * value.
     */
    private data class RequestKey(
        private val countryCode: String?,
        private val customCountryCode: String?
    )

    /**
     * Volatile so the lock-free check before requestMutex sees a result written by another
     * coroutine.
     */
    @Volatile
    private var lastRequestResult: Pair<RequestKey, MyGamesRegionResult>? = null
    private val requestMutex = Mutex()

    private fun getCachedRegionResult(key: RequestKey): MRGSMyGamesBillingRequestRegionResult? {
        val result = lastRequestResult
        return if (result != null && result.first == key) result.second else null
    }

    suspend fun requestRegionAvailability(customCountryCode: String?): Result<MRGSMyGamesBillingRequestRegionResult> {
        var countryCode: StoreCountryCode? = null
        // Failing to get the store country is only logged; the request continues with a null
        // country code.
        CountryStoreProvider.requestCountryCode()
            .onSuccess { countryCode = it }
            .onFailure { error ->
                MRGSLog.d("MRGSMyGamesBilling#requestRegionAvailability couldn't get country code, cause: $error")
            }

        // Example: store code "US" and custom "De" give RequestKey("us", "de").
        val normalizedCountryCode = countryCode?.countryCode?.lowercase()
        val normalizedCustomCountryCode = customCountryCode?.lowercase()
        val key = RequestKey(normalizedCountryCode, normalizedCustomCountryCode)

        getCachedRegionResult(key)?.let {
            MRGSLog.d("MRGSMyGamesBilling#requestRegionAvailability result from memory: $it")
            return Result.success(it)
        }

        // Concurrent callers with the same key wait here; after the first stores its result, the
        // rest return it from memory.
        requestMutex.withLock {
            getCachedRegionResult(key)?.let {
                MRGSLog.d("MRGSMyGamesBilling#requestRegionAvailability result from memory: $it")
                return Result.success(it)
            }

            // The server receives the codes as given, not lowercased; only the cache key is
            // normalised.
            return billingApi.fetchRegionAvailability(countryCode?.countryCode, customCountryCode)
                .onSuccess {
                    MRGSLog.d("MRGSMyGamesBilling#requestRegionAvailability new result: $it")
                    // Only the latest success is kept; a different key overwrites it, and failures
                    // are never cached, so the next call retries.
                    lastRequestResult = key to it
                }.onFailure { error ->
                    MRGSLog.error("MRGSMyGamesBilling#requestRegionAvailability failed, cause: ", error)
                }
        }
    }

    /**
     * Wraps the callback request in a cancellable suspension that yields a Result; transport
     * errors, non-successful codes and parse errors all become failures.
     */
    private suspend fun MyGamesBillingApi.fetchRegionAvailability(
        countryCode: String? = null,
        customCountryCode: String? = null
    ): Result<MyGamesRegionResult> {
        return suspendCancellableCoroutine<Result<MyGamesRegionResult>> { continuation ->
            billingApi.fetchAvailableRegion(countryCode, customCountryCode,
                object : BiConsumer<HttpResponse?, Throwable?> {
                    override fun accept(response: HttpResponse?, error: Throwable?) {
                        // A callback that arrives after the caller was cancelled is ignored.
                        if (!continuation.isActive) return
                        if (error != null) {
                            continuation.resume(Result.failure(error))
                            return
                        }
                        try {
                            requireNotNull(response)
                            if (!response.isSuccessful) throw MRGSHttpException(
                                response.code(),
                                "Http response error: code -${response.code()}, message - ${response.message()}"
                            )
                            // MyGamesRegionResult is built from the inner "response" object; a
                            // malformed body throws into the failure branch.
                            val availabilityJson = JSONObject(response.body()!!).getJSONObject("response")
                            continuation.resume(Result.success(MyGamesRegionResult(availabilityJson)))
                        } catch (e: Exception) {
                            continuation.resume(Result.failure(e))
                        }
                    }
                }
            )
        }
    }
}

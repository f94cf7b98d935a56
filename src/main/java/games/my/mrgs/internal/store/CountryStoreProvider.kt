/*
 * Looks up the store country code for a platform. initialize stores a default platform and
 * registers a Google store. requestCountryCode then picks the first registered store whose id
 * matches the platform and wraps the outcome in a Result. initialize must run before a call
 * without a platform argument, because the default is lateinit.
 */
package games.my.mrgs.internal.store

import android.content.Context
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.internal.store.google.GoogleStore
import games.my.mrgs.internal.utils.requireNotEmpty
import games.my.mrgs.internal.utils.unwrapCancellationException

internal object CountryStoreProvider {

    private lateinit var targetPlatform: MRGSPlatform
    private val supportedStores = mutableListOf<Store>()

    fun initialize(context: Context, targetPlatform: MRGSPlatform) {
        this.targetPlatform = targetPlatform
        // If building GoogleStore throws, the error is dropped and the list stays empty, so every
        // request fails with NoSupportedStoreException.
        runCatching {
            supportedStores += GoogleStore(context)
        }
    }

    suspend fun requestCountryCode(targetPlatform: MRGSPlatform? = null): Result<StoreCountryCode> {
        // This line is outside the try, so a missing default throws instead of returning a
        // failure.
        val platform = targetPlatform ?: this.targetPlatform
        val store = supportedStores.find { it.id.targetPlatform == platform }
            ?: return Result.failure(NoSupportedStoreException("No supported store for platform $platform"))
        return try {
            val id = store.id
            val countryCode = store.getCountryCode().requireNotEmpty()
            // Only the Google Play code is also saved to user defaults.
            if (id == StoreId.GOOGLE_PLAY_STORE) {
                MRGS.setUserDefaults("billing.google.country_code", countryCode)
            }
            Result.success(StoreCountryCode(id, countryCode))
        } catch (cause: Throwable) {
            // The error goes through unwrapCancellationException before it is returned as a
            // failure.
            Result.failure(cause.unwrapCancellationException())
        }
    }
}

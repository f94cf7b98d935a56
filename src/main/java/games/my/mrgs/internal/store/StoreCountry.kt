@file:JvmName("StoreCountry")

package games.my.mrgs.internal.store

import android.content.Context
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSPlatform
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("MRGServiceStoreCountry"))

/**
 * Registers the stores of the platform and asks once, in the background, for the store account's
 * country, which the provider keeps in the user defaults.
 */
fun start(context: Context, platform: MRGSPlatform) {
    CountryStoreProvider.initialize(context, platform)
    scope.launch {
        CountryStoreProvider.requestCountryCode()
            .onSuccess { MRGSLog.d("MRGService store country: $it") }
            .onFailure { MRGSLog.d("MRGService couldn't get the store country, cause: $it") }
    }
}

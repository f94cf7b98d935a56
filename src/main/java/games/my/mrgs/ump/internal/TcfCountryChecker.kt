package games.my.mrgs.ump.internal

import android.content.Context
import android.util.Log
import games.my.mrgs.internal.store.CountryStoreProvider
import java.util.Locale

/**
 * Tells whether the user is in a country where consent is asked under the TCF: the European
 * Economic Area, the United Kingdom and Switzerland. The country is the store account's; when the
 * store cannot tell it, the user counts as in such a country, so the setup is not skipped.
 */
internal class TcfCountryChecker {

    suspend fun isTcfCountry(context: Context): Boolean {
        val country = runCatching { CountryStoreProvider.requestCountryCode().getOrThrow().countryCode }
            .onFailure { Log.d("MRGService", "[MRGSUmp] Store country is unknown: $it") }
            .getOrNull()
            ?: return true
        return country.uppercase(Locale.ROOT) in TCF_COUNTRIES
    }

    private companion object {
        val TCF_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO",
            "GB", "CH",
        )
    }
}

/*
 * Value pair of a store and the country code it reported.
 */
package games.my.mrgs.internal.store

internal data class StoreCountryCode(val id: StoreId, val countryCode: String)

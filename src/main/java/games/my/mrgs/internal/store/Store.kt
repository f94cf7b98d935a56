package games.my.mrgs.internal.store

/**
 * An app store that can tell the country of the user's store account.
 */
internal interface Store {
    val id: StoreId

    /**
     * The last country code received, or null.
     */
    val lasKnownCountryCode: String?

    suspend fun getCountryCode(): String?

    fun isAvailable(): Boolean
}

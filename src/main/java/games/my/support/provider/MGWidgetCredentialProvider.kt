package games.my.support.provider

/**
 * Gives the widget the signed-in user's token, or null when there is none.
 */
interface MGWidgetCredentialProvider {
    fun getToken(): String?
}

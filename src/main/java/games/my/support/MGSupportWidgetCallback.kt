/*
 * Hears whether the widget screen closed normally or failed with an MGException.
 */
package games.my.support

interface MGSupportWidgetCallback {
    fun onWidgetClosed()

    fun onWidgetError(error: MGException)
}

/*
 * Error kinds whose numeric code is carried by an MGException.
 */
package games.my.support

enum class MGSupportErrors(val code: Int) {
    INVALID_PARAMS(1),
    WIDGET_LOAD_FAILED(2),
}

/*
 * Support error with a numeric code; toString shows the code beside the message.
 */
package games.my.support

class MGException(val code: Int, message: String?) : Exception(message) {
    override fun toString(): String = "MGException{code=$code, message=$message}"
}

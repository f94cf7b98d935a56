/*
 * Every line goes out under tag MGSupport: logEvent as a warning prefixed with its category, debug
 * with the caller's tag in brackets.
 */
package games.my.support.internal

import android.util.Log

enum class LogCategory {
    ERROR,
}

data class ErrorEvent(val message: String)

object Logger {
    private const val TAG = "MGSupport"

    fun logEvent(category: LogCategory, event: Any) {
        Log.w(TAG, "$category: $event")
    }

    fun debug(tag: String, message: () -> String) {
        Log.d(TAG, "[$tag] ${message()}")
    }
}

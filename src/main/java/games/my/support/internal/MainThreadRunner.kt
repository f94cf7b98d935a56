/*
 * Runs the block inline when already on the main thread, otherwise posts it to the main looper.
 */
package games.my.support.internal

import android.os.Handler
import android.os.Looper

object MainThreadRunner {
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

package games.my.mrgs.internal.diagnostics

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

/**
 * Timed self-checks of the core: a started test that has not passed within its check time is
 * reported as failed.
 */
class CoreDiagnostic(
    private val onFailed: (SelfDiagnostics.Tests, String, Map<String, Any>) -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val pending = ConcurrentHashMap<SelfDiagnostics.Tests, Runnable>()

    fun start(test: SelfDiagnostics.Tests) {
        val check = Runnable {
            pending.remove(test)
            onFailed(test, "not passed in time", mapOf("checkTime" to test.checkTime))
        }
        pending.put(test, check)?.let(handler::removeCallbacks)
        handler.postDelayed(check, test.checkTime)
    }

    fun pass(test: SelfDiagnostics.Tests) {
        pending.remove(test)?.let(handler::removeCallbacks)
    }
}

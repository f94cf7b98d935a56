/*
 * Reports failed self-diagnostic tests. The exposed core diagnostic is built with onTestFailed
 * passed in. When onTestFailed runs, it logs a warning and sends a tracker event with the test
 * name, the reason and the data serialized as JSON.
 */
package games.my.mrgs.internal.diagnostics

import games.my.mrgs.MRGSLog
import games.my.mrgs.tracker.MRGSTracker
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object SelfDiagnostics {

    @JvmField
    val core: CoreDiagnostic = CoreDiagnostic(::onTestFailed)

    private fun onTestFailed(test: Tests, reason: String, data: Map<String, Any>) {
        try {
            val dataJson = JSONObject(data)
            MRGSLog.warning("SelfDiagnostic: test: $test, reason: $reason, data: $dataJson")
            MRGSTracker.trackEvent(
                "mrgs_sdk_self_diagnostic",
                mutableMapOf(
                    "customString1" to "mrgs_sdk_self_diagnostic",
                    "customString2" to test.testName,
                    "customString3" to reason,
                    "customParams" to dataJson.toString(),
                )
            )
        } catch (e: Exception) {
            // Any exception from building the JSON or tracking the event is only logged here,
            // never rethrown to the caller.
            MRGSLog.error("SelfDiagnostic: test: $test, reason: $reason, data: <unknown>", e)
        }
    }

    /**
     * checkTime is in milliseconds: 60,000 for the first two tests and 180,000 for
     * application_run.
     */
    enum class Tests(val testName: String, val checkTime: Long) {
        CORE_INITIALIZATION("core_initialization", TimeUnit.MINUTES.toMillis(1)),
        TRACKING_SESSIONS("tracking_sessions", TimeUnit.MINUTES.toMillis(1)),
        APPLICATION_RUN("application_run", TimeUnit.MINUTES.toMillis(3));
    }
}

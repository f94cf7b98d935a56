/*
 * Ends setup with a timeout outcome if nothing else settled the state within the configured time.
 */
package games.my.mrgs.ump.internal

import android.util.Log
import games.my.mrgs.internal.bus.CoreDispatcher
import games.my.mrgs.internal.bus.data.ConsentStatus
import games.my.mrgs.ump.MRGSUmp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal suspend fun awaitSetupTimeout(
    controller: UmpController,
    setupParams: SetupConfig,
    scope: CoroutineScope,
) {
    // For example, timeoutSeconds 5 waits 5000 ms; cancelling the scope earlier aborts the wait.
    delay(TimeUnit.SECONDS.toMillis(setupParams.timeoutSeconds))
    // Only a state still NONE becomes TIMEOUT, so a finished or non-TCF setup is left alone.
    if (controller.state.compareAndSet(SetupState.NONE, SetupState.TIMEOUT)) {
        Log.d("MRGService", "[MRGSUmp] Timeout init reached")
        CoreDispatcher.dispatchConsentStatus(ConsentStatus.TIMEOUT)
        controller.callback.onInitializationSkipped(MRGSUmp.InitializationSkipReason.TIMEOUT)
        scope.cancel()
    }
}

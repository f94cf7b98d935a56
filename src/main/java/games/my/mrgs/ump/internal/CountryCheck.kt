/*
 * Decides whether UMP is needed for the user's country and, if not, ends setup early. The NONE to
 * NOT_TCF_COUNTY switch succeeds only when neither the timeout nor the consent update has settled
 * the state first, so just one outcome is reported.
 */
package games.my.mrgs.ump.internal

import android.util.Log
import games.my.mrgs.internal.bus.CoreDispatcher
import games.my.mrgs.internal.bus.data.ConsentStatus
import games.my.mrgs.ump.MRGSUmp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun checkCountry(controller: UmpController, scope: CoroutineScope) {
    val shouldInitialize = controller.countryChecker.isTcfCountry(controller.context)
    Log.d("MRGService", "[MRGSUmp] Checking country completed: should initialize UMP - $shouldInitialize")
    if (!shouldInitialize &&
        controller.state.compareAndSet(SetupState.NONE, SetupState.NOT_TCF_COUNTY)
    ) {
        Log.d("MRGService", "[MRGSUmp] Try to skip UMP, cause: User is not under tcf")
        CoreDispatcher.dispatchConsentStatus(ConsentStatus.NOT_TCF_COUNTRY)
        controller.callback.onInitializationSkipped(MRGSUmp.InitializationSkipReason.NOT_TCF_COUNTRY)
        // Cancelling the shared scope stops the timeout and any consent update retry still waiting
        // in it.
        scope.cancel()
    }
}

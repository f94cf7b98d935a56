/*
 * Serializes setup calls with the controller's mutex. Each call holds the lock until its init job
 * completes, so a second call waits and then starts a fresh run. A non-TCF result from an earlier
 * call is final and short-circuits later calls.
 */
package games.my.mrgs.ump.internal

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import games.my.mrgs.ump.MRGSUmp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Under the setup mutex: applies the one-time reset (if [SetupConfig.resetOnSetup]), cancels the
 * previous init job and runs a new one ([setupInit]) to completion.
 */
internal suspend fun CoroutineScope.setupLocked(
    controller: UmpController,
    setupParams: SetupConfig,
    consent: ConsentInformation,
    activity: Activity,
) {
    controller.setupMutex.withLock {
        if (controller.state.get() == SetupState.NOT_TCF_COUNTY) {
            Log.d("MRGService", "[MRGSUmp] #setup was finished already - user is not under tcf")
            controller.callback.onInitializationSkipped(MRGSUmp.InitializationSkipReason.NOT_TCF_COUNTRY)
            return@withLock
        }

        // resetDone lets the reset happen at most once per controller, even when several setup
        // calls pass resetOnSetup.
        if (setupParams.resetOnSetup && controller.resetDone.compareAndSet(false, true)) {
            ConsentResetHelper.reset(controller.context)
        }

        controller.initJob?.cancel()
        // A previous timeout is cleared so the new run's checks can again win the switch from
        // NONE; FINISHED stays as it is.
        controller.state.compareAndSet(SetupState.TIMEOUT, SetupState.NONE)

        val initJob = launch { setupInit(controller, setupParams, consent, activity) }
        controller.initJob = initJob
        // Joining keeps the mutex held until the run ends, so runs never overlap.
        initJob.join()
    }
}

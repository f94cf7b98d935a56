/*
 * Starts the parallel setup tasks in one scope: a timeout, a country check and the consent update.
 * Each task receives that same scope and cancels it once it settles the state, which stops the
 * others.
 */
package games.my.mrgs.ump.internal

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches the init timeout, the optional country check and the consent info update request,
 * all within [this] scope.
 */
internal fun CoroutineScope.runSetupChecks(
    controller: UmpController,
    setupParams: SetupConfig,
    consent: ConsentInformation,
    activity: Activity,
) {
    val scope = this

    // Skipped when a previous setup has finished or when timeoutSeconds is zero or negative; for
    // example, timeoutSeconds 0 launches no timeout.
    if (controller.state.get() != SetupState.FINISHED && setupParams.timeoutSeconds > 0) {
        Log.d("MRGService", "[MRGSUmp] Run init timeout: ${setupParams.timeoutSeconds}")
        launch { awaitSetupTimeout(controller, setupParams, scope) }
    }

    var countryCheckJob: Job? = null
    if (controller.state.get() != SetupState.FINISHED && setupParams.checkCountry) {
        Log.d("MRGService", "[MRGSUmp] Run country checking")
        // The job is kept so the consent update can keep retrying while this check runs.
        countryCheckJob = launch { checkCountry(controller, scope) }
    }

    launch { awaitConsentUpdate(consent, activity, setupParams, controller, scope, countryCheckJob) }
}

package games.my.mrgs.ump.internal

import android.app.Activity
import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.coroutineScope

/**
 * One setup run: the checks share a scope that the first decisive outcome cancels; the run ends
 * when that happens or when all checks are done.
 */
internal suspend fun setupInit(
    controller: UmpController,
    setupParams: SetupConfig,
    consent: ConsentInformation,
    activity: Activity,
) {
    coroutineScope { runSetupChecks(controller, setupParams, consent, activity) }
}

/*
 * All setup calls share one UmpController per module instance, made under a lock from the
 * application context on first use. Each call points the controller's callback at its own listener
 * and bundles its settings with default consent request parameters. It then launches setupLocked
 * on a Default-dispatcher coroutine, so setup returns without waiting for the consent work.
 */
package games.my.mrgs.ump.internal

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import games.my.mrgs.ump.MRGSUmp
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MRGSUmpImpl : MRGSUmp() {
    /**
     * SupervisorJob keeps one failed setup coroutine from cancelling the scope, so later setup
     * calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("MRGSUmp"))
    private var controller: UmpController? = null

    override fun setup(
        activity: Activity,
        timeoutSeconds: Long,
        checkCountry: Boolean,
        resetOnSetup: Boolean,
        listener: SetupListener,
    ) {
        val controller = synchronized(this) {
            controller ?: UmpController(activity.applicationContext).also { controller = it }
        }
        controller.callback = listener
        val config = SetupConfig(ConsentRequestParameters.Builder().build(), timeoutSeconds, checkCountry, resetOnSetup)
        val consent = UserMessagingPlatform.getConsentInformation(activity)
        scope.launch { setupLocked(controller, config, consent, activity) }
    }
}

/*
 * Watches one activity through the application's lifecycle callbacks and, when that activity
 * resumes after a pause, starts a timer that reports a missing close once the timer expires.
 * register must be called first, because it stores the weak reference and the callback that
 * onActivityResumed reads; unregister clears both. Each resume cancels any pending job before
 * launching a new one, so at most one check is scheduled per monitor. The wait runs on the default
 * dispatcher, and the code switches to the main dispatcher to log and notify.
 */
package com.drabenex.xmediator.core.domain.fullscreen.close

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.StopWatch
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Monitors activity lifecycle to detect missing close button clicks.
 * Handles registration and unregistration of lifecycle callbacks.
 */
internal class ActivityCloseMonitor(
    private val tag: String,
    private val activity: Activity,
    private val dispatchers: CoroutineDispatchers,
    private val delayMillis: Long
) : Application.ActivityLifecycleCallbacks {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope; CloseRecovery cancels the
     * whole scope when it releases the monitor.
     */
    val scope = CoroutineScope(dispatchers.defaultDispatcher + SupervisorJob())
    var closeJob: Job? = null
    private var registered = false
    private var activityRef: WeakReference<Activity>? = null
    private var onMissingCloseDetected: (() -> Unit)? = null
    /**
     * Set by onActivityPaused and consumed by onActivityResumed, so a resume without a prior pause
     * of the watched activity schedules nothing.
     */
    var pausedForActivity: Boolean = false
    private val pauseTimer = StopWatch()
    private val registrationTimer = StopWatch()

    fun register(onMissingCloseDetected: () -> Unit) {
        activityRef = WeakReference(activity)
        this.onMissingCloseDetected = onMissingCloseDetected

        if (!registered) {
            try {
                // Removing first keeps a second registration of the same callbacks object from
                // producing duplicate events.
                activity.application.unregisterActivityLifecycleCallbacks(this)
                activity.application.registerActivityLifecycleCallbacks(this)
                registered = true
                XMediatorLogger.info(CloseRecovery.TAG) { "$tag Registered for ${activity::class.java.simpleName} with delay $delayMillis" }
            } catch (e: Exception) {
                XMediatorLogger.warning(CloseRecovery.TAG) { "$tag Failed to register: $e" }
            }
        }
    }

    override fun onActivityPaused(paused: Activity) {
        val activity = activityRef?.get()
        // Pauses of any other activity in the application are ignored.
        if (activity == null || paused != activity) return
        pausedForActivity = true
        XMediatorLogger.info(CloseRecovery.TAG) { "$tag onPause for ${paused::class.java.simpleName}" }
    }

    override fun onActivityResumed(resumed: Activity) {
        val activity = activityRef?.get()

        if (activity == null || resumed != activity || !pausedForActivity) return
        XMediatorLogger.info(CloseRecovery.TAG) { "$tag onResume from paused for ${resumed::class.java.simpleName}" }

        pauseTimer.reset()
        registrationTimer.reset()
        closeJob?.cancel()
        closeJob = null
        pausedForActivity = false

        // The pause timer was reset just above, so the wait is close to delayMillis; a
        // non-positive result makes delay return at once.
        closeJob =
            scope.launch {
                val calculatedDelay: Long = (delayMillis - pauseTimer.elapsed())
                delay(calculatedDelay)
                // Stops here if a later resume or a release cancelled this job during the wait.
                ensureActive()
                withContext(dispatchers.mainDispatcher) {
                    checkMissingClose()
                    onMissingCloseDetected?.invoke()
                }
            }
    }

    fun unregister() {
        if (registered) {
            try {
                activityRef?.get()?.application?.unregisterActivityLifecycleCallbacks(this)
                registered = false
                XMediatorLogger.info(CloseRecovery.TAG) { "$tag Unregistered" }
            } catch (e: Exception) {
                XMediatorLogger.warning(CloseRecovery.TAG) { "$tag Failed to unregister: $e" }
            }
        }
        // References are dropped even when the monitor was never registered, so a resume after
        // this call finds no activity and schedules nothing.
        activityRef = null
        onMissingCloseDetected = null
    }

    private fun checkMissingClose() {
        val elapsedTime = registrationTimer.elapsed()
        val missingCloseMessage = "$tag Missing close detected in $elapsedTime ms"
        // Example: with delayMillis 3000, an elapsed time of 5000 ms exceeds the delay by 2000,
        // which is over 1500, so a warning is logged; an elapsed time of 4000 ms produces only an
        // info line.
        if (elapsedTime - delayMillis > 1500) {
            XMediatorLogger.warning(CloseRecovery.TAG) { "$missingCloseMessage (delay: $delayMillis)" }
        } else {
            XMediatorLogger.info(CloseRecovery.TAG) { missingCloseMessage }
        }
    }

    // region Unused lifecycle methods
    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    // endregion
}

/*
 * Ties a fullscreen ad's events to an ActivityCloseMonitor. Once the ad activity is assigned, a
 * monitor is registered, and if that monitor reports a missing close before a Dismiss or
 * ShowFailed event arrives, onTimeout is called. Every terminal path runs release, which stops the
 * monitor, cancels its scope and drops the callback and the activity.
 */
package com.drabenex.xmediator.core.domain.fullscreen.close

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.event.FullscreenEvent
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.cancel

/**
 * Handles recovery for lost close button clicks in fullscreen ads.
 *
 * This class:
 * 1. Silences validation when the ad interaction terminates normally (show failure or dismiss)
 * 2. If a missing close is detected instead, notifies via [onTimeout]
 */
internal class CloseRecovery(
    private val tag: String,
    private val timeoutMillis: Long,
    private val dispatchers: CoroutineDispatchers,
) {
    var closeDetector: ActivityCloseMonitor? = null
    var activity: Activity? = null
        set(value) {
            field = value
            // The ad activity, once known, is watched for a pause and resume without a close.
            if (value != null && closeDetector == null) {
                // A monitor is created only while none exists; release leaves closeDetector set,
                // so assigning an activity again afterwards does not register a new monitor.
                closeDetector = ActivityCloseMonitor(tag, value, dispatchers, timeoutMillis)
                    .also { it.register(::onMissingClose) }
            }
        }
    private var dismissed: Boolean = false

    var onTimeout: (() -> Unit)? = null

    fun onEvent(event: FullscreenEvent) {
        when (event) {
            FullscreenEvent.ShowFailed -> {
                XMediatorLogger.info(TAG) { "$tag Show failed, cancelling validation" }
                release()
            }

            FullscreenEvent.DismissAnimationStarted,
            FullscreenEvent.VideoVisibleNotification,
            FullscreenEvent.InterstitialPreclick,
            FullscreenEvent.Show -> {
                XMediatorLogger.info(TAG) { "$tag Show event received ($event)" }
            }

            FullscreenEvent.Dismiss -> {
                XMediatorLogger.info(TAG) { "$tag Dismiss event received, cancelling validation" }
                // Marked before release so that any later onMissingClose call returns without
                // notifying.
                dismissed = true
                release()
            }
        }
    }

    fun cleanUp() {
        XMediatorLogger.info(TAG) { "$tag Cleaning up" }
        release()
    }

    fun onMissingClose() {
        if (dismissed) return
        val activityName = activity?.javaClass?.simpleName ?: "Unknown"
        XMediatorLogger.warning(TAG) { "$tag Missing close detected for $activityName" }
        // Invoked before release, because release clears onTimeout.
        onTimeout?.invoke()
        release()
    }

    private fun release() {
        closeDetector?.closeJob?.cancel()
        closeDetector?.closeJob = null
        closeDetector?.pausedForActivity = false
        closeDetector?.unregister()
        // The scope is cancelled after the job and the callbacks are gone, so no further check can
        // be launched for this monitor.
        closeDetector?.scope?.cancel()
        onTimeout = null
        // Assigning null goes through the setter, which creates no monitor for a null value.
        activity = null
    }

    companion object {
        val TAG = Category("CLOSE-RECOVERY")
    }
}

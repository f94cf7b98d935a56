/*
 * Requests a consent info update and turns its outcome into controller state and callbacks. A
 * failed request is retried every 250 ms, but only while the country check job is still running;
 * otherwise the error is reported. On success the state moves from NONE to FINISHED and ready is
 * reported. The shared setup scope is then cancelled, so the sibling timeout and country check
 * stop.
 */
package games.my.mrgs.ump.internal

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import games.my.mrgs.MRGSError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Requests the consent info update; while the country check is still running a failed request is
 * retried every 250 ms.
 */
internal suspend fun awaitConsentUpdate(
    consent: ConsentInformation,
    activity: Activity,
    setupParams: SetupConfig,
    controller: UmpController,
    scope: CoroutineScope,
    countryCheckJob: Job?,
) {
    // A null result means success, so the loop runs only while requests keep failing.
    var formError = requestConsentUpdate(consent, activity, setupParams)
    while (formError != null) {
        // A null job (country check disabled) or a finished one ends retrying at the first
        // failure. If the check settles on a non-TCF country, it cancels the scope and aborts this
        // delay, so no error is reported.
        if (countryCheckJob?.isActive == true) {
            Log.d("MRGService", "[MRGSUmp] Request consent update failed with error: $formError, try again in 250ms")
            delay(250L)
        } else {
            Log.d("MRGService", "[MRGSUmp] Request consent update failed: $formError")
            controller.callback.onError(MRGSError("com.google", formError.errorCode, formError.message))
            // Cancelling the shared scope also stops a pending timeout.
            scope.cancel()
            break
        }
        formError = requestConsentUpdate(consent, activity, setupParams)
    }
    if (formError == null) {
        controller.setupConfig = setupParams
        // Ready is reported when a previous run already finished or when this run wins the NONE to
        // FINISHED switch. After a timeout or a non-TCF result the state is neither, so no
        // callback fires.
        if (controller.state.get() == SetupState.FINISHED ||
            controller.state.compareAndSet(SetupState.NONE, SetupState.FINISHED)
        ) {
            Log.d("MRGService", "[MRGSUmp] Request consent updated")
            controller.callback.onReady()
            controller.onSetupFinished(false)
            scope.cancel()
        }
    }
}

private suspend fun requestConsentUpdate(
    consent: ConsentInformation,
    activity: Activity,
    setupParams: SetupConfig,
): FormError? {
    Log.d("MRGService", "[MRGSUmp] Run request consent update")
    // Suspends until a listener resumes the continuation; cancelling the scope ends the wait.
    return suspendCancellableCoroutine { continuation ->
        consent.requestConsentInfoUpdate(
            activity,
            setupParams.requestParameters,
            ConsentSuccessListener(continuation),
            ConsentFailureListener(continuation),
        )
    }
}

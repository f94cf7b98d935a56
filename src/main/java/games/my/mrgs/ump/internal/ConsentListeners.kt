package games.my.mrgs.ump.internal

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting consent update with null: the update succeeded.
 */
internal class ConsentSuccessListener(
    private val continuation: CancellableContinuation<FormError?>,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        if (continuation.isActive) continuation.resume(null)
    }
}

/**
 * Resumes the waiting consent update with the error.
 */
internal class ConsentFailureListener(
    private val continuation: CancellableContinuation<FormError?>,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        if (continuation.isActive) continuation.resume(formError)
    }
}

/*
 * Wipes the User Messaging Platform's stored consent state for the given context, logging the
 * reset first.
 */
package games.my.mrgs.ump.internal

import android.content.Context
import android.util.Log
import com.google.android.ump.UserMessagingPlatform

internal object ConsentResetHelper {
    fun reset(context: Context) {
        Log.d("MRGService", "[MRGSUmp] Reset consent information")
        UserMessagingPlatform.getConsentInformation(context).reset()
    }
}

package games.my.mrgs.ump.internal

import android.content.Context
import android.util.Log
import games.my.mrgs.ump.MRGSUmp
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/**
 * The consent setup's state, shared by the setup runs of one module instance.
 */
internal class UmpController(val context: Context) {
    val state = AtomicReference(SetupState.NONE)
    val countryChecker = TcfCountryChecker()
    val setupMutex = Mutex()
    val resetDone = AtomicBoolean(false)

    /** The listener of the latest setup call. */
    @Volatile
    lateinit var callback: MRGSUmp.SetupListener

    /** The settings of the last setup whose consent update succeeded. */
    @Volatile
    var setupConfig: SetupConfig? = null

    @Volatile
    var initJob: Job? = null

    fun onSetupFinished(formShown: Boolean) {
        Log.d("MRGService", "[MRGSUmp] Setup finished, consent form shown: $formShown")
    }
}

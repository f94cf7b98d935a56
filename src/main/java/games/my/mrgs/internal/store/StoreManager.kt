/*
 * Deprecated path that polls a Google store for its country code while the app is started.
 * onAppStarted launches at most one polling job on a supervisor scope, and onAppStopped cancels
 * it. The loop runs on the IO dispatcher and saves the first non-empty code to user defaults. It
 * then sets googleStore to null, so later starts launch nothing. The store is also dropped when it
 * reports itself unavailable or lacks required classes or methods.
 */
package games.my.mrgs.internal.store

import android.content.Context
import games.my.mrgs.MRGS
import games.my.mrgs.MRGSLog
import games.my.mrgs.internal.store.google.GoogleStore
import games.my.mrgs.internal.utils.unwrapCancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated(message = "Use [CountryStoreProvider] instead")
internal class StoreManager(context: Context) {

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineName(
            "MRGServiceStoreManager"
        )
    )

    private var googleStore: Store? = GoogleStore(context)

    private var updateJob: Job? = null

    fun onAppStarted() {
        // The outer check skips the lock while a job is active. The same check repeated under the
        // lock stops two concurrent callers from both launching a job.
        if (updateJob == null || updateJob?.isActive != true) {
            if (googleStore != null) {
                synchronized(this) {
                    if (updateJob == null || updateJob?.isActive != true) {
                        if (googleStore != null) {
                            updateJob = scope.launch { updateStoresInfo() }
                        }
                    }
                }
            }
        }
    }

    fun onAppStopped() {
        updateJob?.cancel()
        updateJob = null
    }

    private suspend fun updateStoresInfo() {
        withContext(Dispatchers.IO) {
            do {
                googleStore?.let { store ->
                    runCatching {
                        val countryCode = store.getCountryCode()
                        if (!countryCode.isNullOrEmpty()) {
                            MRGS.setUserDefaults("billing.google.country_code", countryCode)
                            // Clearing the store stops this loop and every later start, and the
                            // labelled return leaves withContext at once.
                            googleStore = null
                            return@withContext
                        }
                    }
                        .onFailure {
                            val cause = it.unwrapCancellationException()
                            MRGSLog.d("MRGServiceStoreManager couldn't get google play store country code, cause: $cause")

                            // Missing-class or missing-method errors drop the store for good. Any
                            // other failure is retried on the next pass.
                            if (cause is NoSuchMethodException || cause is NoSuchMethodError || cause is ClassNotFoundException) {
                                googleStore = null
                            }
                        }
                }

                googleStore?.let { store ->
                    if (!store.isAvailable()) {
                        googleStore = null
                    } else {
                        // Waits 5,000 ms between attempts. Being a suspending call, delay also
                        // lets cancellation from onAppStopped end the loop.
                        delay(5_000)
                    }
                }
            } while (isActive && googleStore?.isAvailable() == true && googleStore?.lasKnownCountryCode.isNullOrEmpty())
        }
    }
}

/*
 * Gives callback-style entry points to the MyGames billing API and region-availability checks, and
 * runs each call in its own coroutine on a shared background scope. Only the region requests
 * switch to the main thread before calling back. The availability and purchase-check callbacks are
 * passed straight to the manager or API, so the thread they run on is up to those classes.
 */
package games.my.mrgs.billing.internal.mygames

import android.content.SharedPreferences
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGService
import games.my.mrgs.billing.MRGSMyGamesBillingRequestRegionParams
import games.my.mrgs.billing.MRGSMyGamesBillingRequestRegionResult
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.TransferManager
import games.my.mrgs.utils.MRGSSharedPreferences
import games.my.mrgs.utils.optional.BiConsumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyGamesBillingKt {
    private val prefs: SharedPreferences by lazy { MRGSSharedPreferences.newInstance("games.my.mrgs.billing") }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope or other requests that
     * are still running.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Runs at construction and casts the service instance, so this class can only be created when
     * MRGService.getInstance() is an MRGServiceImpl.
     */
    private val api: MyGamesBillingApi = (MRGService.getInstance() as MRGServiceImpl).host.let { host ->
        MyGamesBillingApi(
            TransferManager.getClient(),
            host,
        )
    }

    private val availabilityManager = MyGamesAvailabilityManager(api, prefs)

    /**
     * Same as requestRegionAvailability with no params, so no store country code is sent.
     */
    fun requestRegion(callback: BiConsumer<MRGSMyGamesBillingRequestRegionResult?, MRGSError?>) {
        requestRegionAvailability(null, callback)
    }

    fun isAvailableInCurrentRegion(callback: BiConsumer<Boolean, MRGSError?>) {
        scope.launch(Dispatchers.Default) {
            availabilityManager.isAvailableInCurrentRegion(callback)
        }
    }

    fun checkPlutusPurchase(appId: String, marketPurchaseToken: String, resultCallback: BiConsumer<String?, Throwable?>) {
        scope.launch(Dispatchers.Default) {
            api.checkPurchase(appId, marketPurchaseToken, resultCallback)
        }
    }

    fun requestRegionAvailability(
        params: MRGSMyGamesBillingRequestRegionParams?,
        callback: BiConsumer<MRGSMyGamesBillingRequestRegionResult?, MRGSError?>,
    ) {
        scope.launch(Dispatchers.Default) {
            // On success, model is set and error is null. On failure, model is null and error is
            // an MRGSError with code 0 and the exception message, or "Unknown error" when there is
            // none.
            with(availabilityManager.requestRegionAvailability(params?.storeCountryCode)) {
                val model = getOrNull()
                val error = exceptionOrNull()?.let { exception -> MRGSError(0, exception.message ?: "Unknown error") }
                withContext(Dispatchers.Main) {
                    callback.accept(model, error)
                }
            }
        }
    }
}

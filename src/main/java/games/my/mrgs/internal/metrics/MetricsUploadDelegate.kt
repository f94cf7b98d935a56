/*
 * Handles upload callbacks for one action: successful statOnly responses are parsed by the
 * injected parser and the resulting purchase is sent to CoreDispatcher. Parse errors are logged
 * with the action name, and failed uploads are ignored.
 */
package games.my.mrgs.internal.metrics

import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSMap
import games.my.mrgs.internal.MRGSTransferManager
import games.my.mrgs.internal.bus.CoreDispatcher

internal class MetricsUploadDelegate(
    private val parser: PurchaseResponseParser,
    private val action: String,
) : MRGSTransferManager.MRGSTransferManagerDelegate {

    override fun uploadFinished(loadData: String?, originalParams: MRGSMap?) {
        if (loadData.isNullOrEmpty() || originalParams == null) return

        // Only responses to requests sent with statOnly = true are handled here
        val statOnly: Boolean = originalParams.getFromPath("POST", "statOnly") as? Boolean ?: return
        if (!statOnly) return

        // Catching Throwable keeps a malformed response from escaping this callback.
        try {
            val purchase = parser.parse(loadData, originalParams)
            CoreDispatcher.dispatchValidatedPurchase(purchase)
        } catch (error: Throwable) {
            MRGSLog.error("MRGSMetricsCenter couldn't handle $action response, cause: ", error)
        }
    }

    override fun uploadFailed(item: MRGSMap?, error: String?, originalParams: MRGSMap?) {}
}

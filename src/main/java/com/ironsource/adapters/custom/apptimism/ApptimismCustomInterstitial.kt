/*
 * Connects the ironSource mediation interstitial interface to the Apptimism SDK. loadAd builds an
 * AdRequest tagged with the shared waterfall id, the instance name and the ironSource mediation
 * network, and stores the InterstitialAd that comes back. showAd attaches a listener that passes
 * each SDK show event on to the mediation listener, then shows the ad on the activity saved by the
 * last loadAd. The activity and ad fields link the calls, so loadAd must succeed before
 * isAdAvailable or showAd can succeed, and releaseMemory clears both fields. Each failure shown is
 * reported to the listener rather than thrown.
 */
package com.ironsource.adapters.custom.apptimism

import android.app.Activity

import com.apptimism.ads.AdRequest
import com.apptimism.ads.AptError
import com.apptimism.ads.InterstitialAd
import com.apptimism.ads.InterstitialAdLoadCallback
import com.apptimism.internal.ads.AdSystem
import com.apptimism.internal.mediation.ExtendedInterstitialAdShowListener
import com.apptimism.internal.utils.getAuctionId
import com.apptimism.internal.utils.setAuctionId
import com.apptimism.internal.utils.setInstanceName
import com.apptimism.internal.utils.setMediationNetwork
import com.ironsource.adapters.custom.apptimism.internal.WaterfallIdManager
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings

private const val TAG = "AptCustomInterstitial"

class ApptimismCustomInterstitial(
    networkSettings: NetworkSettings,
) : BaseInterstitial<ApptimismCustomAdapter>(networkSettings) {

    /**
     * Set by loadAd and used later by showAd, because showAd receives no activity of its own.
     */
    private var activity: Activity? = null

    /**
     * Read once at construction from the interstitial settings under the key "cpmValue". It is
     * null when no interstitial settings are present, and loadAd refuses to load in that case.
     */
    private val instanceId: String? = networkSettings.interstitialSettings?.getString("cpmValue")

    private var interstitialAd: InterstitialAd? = null

    companion object {
        // Shared by all instances, so every loadAd reuses the same waterfallId until release
        private val waterfallIdManager = WaterfallIdManager()
    }

    init {
        // networkAdapter can be null; the safe calls then skip setup and logging.
        networkAdapter?.setAppSettings(networkSettings.applicationSettings)
        networkAdapter?.log(TAG, "Creating ad $instanceId")
    }

    override fun loadAd(adData: AdData, activity: Activity, listener: InterstitialAdListener) {
        this.activity = activity
        if (instanceId.isNullOrEmpty()) {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            val detailedReason = "Couldn't load interstitial, cause instanceId is null or empty."
            networkAdapter?.log(TAG, detailedReason)
            // Code 0 marks a configuration failure, so it can be told apart from SDK load
            // failures, which use code 1.
            listener.onAdLoadFailed(errorType, 0, detailedReason)
            return
        }

        val request = AdRequest {
            // Every instance takes its auction id from the one companion manager.
            setAuctionId(waterfallIdManager.getOrCreate())
            setInstanceName(instanceId)
            setMediationNetwork(AdSystem.IRON_SOURCE)
        }

        networkAdapter?.log(TAG, "Loading ad $instanceId, waterfallId: ${request.getAuctionId()}")
        InterstitialAd.load(
            request,
            object : InterstitialAdLoadCallback {
                override fun onAdLoadFailed(error: AptError) {
                    val message = "ad $instanceId loading is failed"
                    networkAdapter?.log(TAG, message, error)

                    // The SDK error is only logged. The listener gets a fixed message and code 1.
                    listener.onAdLoadFailed(
                        AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                        1,
                        "Couldn't load interstitial"
                    )
                }

                override fun onAdLoaded(advertising: InterstitialAd) {
                    networkAdapter?.log(TAG, "ad $instanceId loading is success")

                    // Kept for showAd and isAdAvailable. A later successful load replaces it.
                    interstitialAd = advertising
                    listener.onAdLoadSuccess()
                }
            }
        )
    }

    override fun showAd(adData: AdData, listener: InterstitialAdListener) {
        val ad = interstitialAd
        if (ad == null) {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            val detailedReason = "Couldn't show interstitial, cause advert is null"
            networkAdapter?.log(TAG, detailedReason)
            // The enum ordinal is sent as the error code, unlike the SDK failure path, which sends
            // the SDK's own code.
            listener.onAdShowFailed(errorType.ordinal, detailedReason)
            return
        }
        // The listener is attached before show so that no early event is missed.
        ad.setOnAdShowListener(
            object : ExtendedInterstitialAdShowListener {
                override fun onAdStarted() {
                    networkAdapter?.log(TAG, "ad $instanceId was started")
                    listener.onAdStarted()
                }

                override fun onAdDisplayed(advertising: InterstitialAd) {
                    networkAdapter?.log(TAG, "ad $instanceId was displayed")
                    // A single SDK display event is reported as both opened and visible.
                    listener.onAdOpened()

                    listener.onAdVisible()
                }

                override fun onAdEnded() {
                    networkAdapter?.log(TAG, "ad $instanceId was ended")
                    listener.onAdEnded()
                }

                override fun onAdDisplayFailed(advertising: InterstitialAd, error: AptError) {
                    networkAdapter?.log(TAG, "ad $instanceId displaying is failed", error)
                    // The SDK's own error code and message are passed through unchanged.
                    listener.onAdShowFailed(error.code, error.message)
                }

                override fun onAdShowSucceeded() {
                    networkAdapter?.log(TAG, "ad $instanceId show success")
                    listener.onAdShowSuccess()
                }

                override fun onAdHidden(advertising: InterstitialAd) {
                    networkAdapter?.log(TAG, "ad $instanceId was closed")
                    listener.onAdClosed()
                }

                override fun onAdClicked(advertising: InterstitialAd) {
                    networkAdapter?.log(TAG, "ad $instanceId is clicked")
                    listener.onAdClicked()
                }
            }
        )

        networkAdapter?.log(TAG, "ad $instanceId try to show content")
        // The activity is null if loadAd never ran or releaseMemory has cleared it; the failure is
        // then reported instead of showing.
        activity?.let { activity ->
            ad.show(activity)
        } ?: run {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            val detailedReason = "Couldn't show interstitial, cause activity is null"
            networkAdapter?.log(TAG, "ad $instanceId $detailedReason")
            listener.onAdShowFailed(errorType.ordinal, detailedReason)
        }
    }

    override fun isAdAvailable(adData: AdData): Boolean {
        // Returns false when no ad is loaded, because null compared with true is false.
        return interstitialAd?.canShowAd() == true
    }

    override fun releaseMemory() {
        super.releaseMemory()

        networkAdapter?.log(TAG, "Release $instanceId")

        activity = null
        // The SDK ad is released before the reference is dropped.
        interstitialAd?.release()
        interstitialAd = null

        // This manager is shared by every instance, so releasing any one instance resets it for
        // all of them.
        waterfallIdManager.reset()
    }
}

/*
 * Connects the Apptimism rewarded ad SDK to ironSource's custom-adapter rewarded video interface.
 * loadAd builds an AdRequest tagged with an auction id from a shared waterfall id manager, the
 * configured instance name and the ironSource mediation network, then keeps the loaded RewardedAd.
 * showAd attaches a show listener that forwards each SDK event to the ironSource listener, then
 * shows the ad on the activity captured in loadAd. A successful load must come before showAd.
 * releaseMemory drops the ad and activity and resets the manager, which is shared at class level.
 */
package com.ironsource.adapters.custom.apptimism

import android.app.Activity
import com.apptimism.ads.AdRequest
import com.apptimism.ads.AptError
import com.apptimism.ads.RewardedAd
import com.apptimism.ads.RewardedAdLoadCallback
import com.apptimism.internal.ads.AdSystem
import com.apptimism.internal.mediation.ExtendedRewardedAdShowListener
import com.apptimism.internal.utils.getAuctionId
import com.apptimism.internal.utils.setAuctionId
import com.apptimism.internal.utils.setInstanceName
import com.apptimism.internal.utils.setMediationNetwork
import com.ironsource.adapters.custom.apptimism.internal.WaterfallIdManager
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings

class ApptimismCustomRewardedVideo(networkSettings: NetworkSettings) :
    BaseRewardedVideo<ApptimismCustomAdapter>(networkSettings) {

    private companion object {
        /**
         * Held in the companion object, so every instance of this class uses this one manager.
         */
        val waterfallIdManager = WaterfallIdManager()
    }

    init {
        // When networkAdapter is null these settings are not applied, and every log call in this
        // class is skipped as well.
        networkAdapter?.setAppSettings(networkSettings.getApplicationSettings())
    }

    // The instance name is configured in the "cpmValue" field of the rewarded video settings.
    private val instanceId: String? =
        networkSettings.rewardedVideoSettings?.getString("cpmValue").also {
            networkAdapter?.log("AptCustomRewardedVideo", "Creating ad $it")
        }

    /**
     * Set only by a successful load callback, and cleared by releaseMemory; showAd and
     * isAdAvailable read it.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Kept from loadAd because showAd is given no activity; showAd reports a failure while this is
     * still null.
     */
    private var activity: Activity? = null

    override fun loadAd(adData: AdData, activity: Activity, listener: RewardedVideoAdListener) {
        // Stored before the instance check, so even a load that fails at once replaces any earlier
        // activity.
        this@ApptimismCustomRewardedVideo.activity = activity

        // A missing or empty cpmValue fails the load at once with error code 0, and the SDK is
        // never called.
        if (instanceId.isNullOrEmpty()) {
            val message = "Couldn't load rewarded video, cause instance is null or empty."
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            networkAdapter?.log("AptCustomRewardedVideo", message)
            listener.onAdLoadFailed(errorType, 0, message)
            return
        }

        val request = AdRequest {
            // The auction id comes from the manager that every instance shares, not from this
            // instance.
            setAuctionId(waterfallIdManager.getOrCreate())
            setInstanceName(instanceId)
            setMediationNetwork(AdSystem.IRON_SOURCE)
        }

        networkAdapter?.log(
            "AptCustomRewardedVideo",
            "Loading ad $instanceId, waterfallId: ${request.getAuctionId()}"
        )

        RewardedAd.load(
            request,
            object : RewardedAdLoadCallback {
                override fun onAdLoaded(advertising: RewardedAd) {
                    networkAdapter?.log(
                        "AptCustomRewardedVideo",
                        "ad $instanceId loading is success"
                    )

                    // Stored before success is reported, so isAdAvailable and showAd already see
                    // the ad when ironSource reacts to the callback.
                    rewardedAd = advertising
                    listener.onAdLoadSuccess()
                }

                override fun onAdLoadFailed(error: AptError) {
                    val message = "Couldn't load rewarded video"
                    val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
                    networkAdapter?.log(
                        "AptCustomRewardedVideo",
                        "ad $instanceId loading is failed",
                        error
                    )
                    // SDK load failures report code 1, while the configuration failure above
                    // reports 0; the AptError itself is only logged, not passed on.
                    listener.onAdLoadFailed(errorType, 1, message)
                }
            })
    }

    override fun showAd(adData: AdData, listener: RewardedVideoAdListener) {
        val ad = rewardedAd

        if (ad == null) {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            val message = "Couldn't show rewarded video, cause advert is null"
            networkAdapter?.log("AptCustomRewardedVideo", message)
            // The error code here is the ordinal of the error type enum, unlike the fixed numbers
            // the load failures pass.
            listener.onAdShowFailed(errorType.ordinal, message)
            return
        }

        // The listener is attached before the activity check, so it replaces any earlier listener
        // even when this show then fails.
        ad.onAdShowListener = object : ExtendedRewardedAdShowListener {
            override fun onAdDisplayed(advertising: RewardedAd) {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId was displayed"
                )
                // A single display event drives both opened and visible on the ironSource side, in
                // that order.
                listener.onAdOpened()
                listener.onAdVisible()
            }

            override fun onAdShowSucceeded() {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId show success"
                )
                listener.onAdShowSuccess()
            }

            override fun onAdStarted() {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId was started"
                )
                listener.onAdStarted()
            }

            override fun onAdEnded() {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId was ended"
                )
                listener.onAdEnded()
            }

            override fun onAdClicked(advertising: RewardedAd) {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId was clicked"
                )
                listener.onAdClicked()
            }

            override fun onAdHidden(advertising: RewardedAd) {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId was closed"
                )
                listener.onAdClosed()
            }

            override fun onAdDisplayFailed(advertising: RewardedAd, error: AptError) {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId displaying is failed",
                    error
                )
                // The SDK's own error code and message are passed through unchanged, not mapped to
                // an AdapterErrorType.
                listener.onAdShowFailed(error.code, error.message)
            }

            override fun onRewarded(advertising: RewardedAd) {
                networkAdapter?.log(
                    "AptCustomRewardedVideo",
                    "ad $instanceId was rewarded"
                )
                listener.onAdRewarded()
            }
        }

        networkAdapter?.log(
            "AptCustomRewardedVideo",
            "ad $instanceId try to show content"
        )

        if (activity == null) {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            val message = "Couldn't show rewarded video, cause activity is null"
            networkAdapter?.log("AptCustomRewardedVideo", "ad $instanceId $message")
            listener.onAdShowFailed(errorType.ordinal, message)
            return
        }

        // Reads the fields again rather than the local ad; both were found non-null earlier in
        // this call.
        rewardedAd?.show(activity!!)
    }

    override fun isAdAvailable(adData: AdData): Boolean =
        rewardedAd?.canShowAd() ?: false

    override fun releaseMemory() {
        // The base class releases first; after that the ad is released and dropped, so a later
        // showAd fails until a new load succeeds.
        super.releaseMemory()
        networkAdapter?.log("AptCustomRewardedVideo", "Release $instanceId")
        activity = null
        rewardedAd?.release()
        rewardedAd = null
        // This reset acts on the manager that every instance of this class shares, not only this
        // one.
        waterfallIdManager.reset()
    }
}

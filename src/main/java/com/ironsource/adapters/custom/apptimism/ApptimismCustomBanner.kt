/*
 * Connects an ironSource mediation banner slot to an Apptimism banner view. The constructor reads
 * the instance id from the banner settings. loadAd checks that id, maps the ironSource size to an
 * Apptimism size and routes the Apptimism callbacks to the ironSource listener. It then starts the
 * load with the instance name, an auction id and the mediation network tag. destroyAd releases the
 * stored view. Problems found before a view exists are reported with code 0, and load failures
 * from the SDK are reported with code 1.
 */
package com.ironsource.adapters.custom.apptimism

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.apptimism.ads.ApptimismAdSize
import com.apptimism.ads.ApptimismBannerView
import com.apptimism.ads.AptError
import com.apptimism.internal.ads.AdSystem
import com.ironsource.adapters.custom.apptimism.internal.WaterfallIdManager
import com.ironsource.mediationsdk.AdapterUtils
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.BaseBanner
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings

class ApptimismCustomBanner(networkSettings: NetworkSettings) : BaseBanner<ApptimismCustomAdapter>(networkSettings) {

    /**
     * Identity hash that tags log lines so that separate banner instances can be told apart. It is
     * not guaranteed to be unique.
     */
    private val refId = System.identityHashCode(this)
    private val instanceId: String?

    private var view: ApptimismBannerView? = null

    init {
        networkAdapter?.setAppSettings(networkSettings.applicationSettings)

        val bannerSettings = networkSettings.bannerSettings
        // The id comes from the "cpmValue" key. It is null when there are no banner settings or
        // the key is absent, and loadAd then fails at once.
        instanceId = bannerSettings?.getString("cpmValue")

        networkAdapter?.log("AptCustomBanner[$refId]", "Creating ad $instanceId")
    }

    override fun loadAd(adData: AdData, activity: Activity, size: ISBannerSize, listener: BannerAdListener) {
        // Checked before any view is created, so a failure here leaves view null and a later
        // destroyAd does nothing.
        if (instanceId.isNullOrEmpty()) {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            val errorMessage = "Couldn't load banner, cause instanceId is null or empty."
            networkAdapter?.log("AptCustomBanner[$refId]", errorMessage)
            listener.onAdLoadFailed(errorType, 0, errorMessage)
            return
        }

        networkAdapter?.log("AptCustomBanner[$refId]", "Loading ad $instanceId")

        // An unsupported size throws from toAptAdSize. It is caught here and turned into a load
        // failure instead of escaping loadAd.
        val aptSize = try {
            size.toAptAdSize(activity)
        } catch (e: Exception) {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            val errorMessage = "Couldn't load banner, cause: $e"
            networkAdapter?.log("AptCustomBanner[$refId]", errorMessage)
            listener.onAdLoadFailed(errorType, 0, errorMessage)
            return
        }

        val view = ApptimismBannerView(activity, "", aptSize)
        view.setAdListener(object : com.apptimism.ads.BannerAdListener {
            override fun onAdLoaded(view: ApptimismBannerView) {
                networkAdapter?.log("AptCustomBanner[$refId]", "ad $instanceId loading is success")
                listener.onAdLoadSuccess(view, view.layoutParams as FrameLayout.LayoutParams)
            }

            override fun onAdLoadFailed(view: ApptimismBannerView, error: AptError) {
                val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
                networkAdapter?.log("AptCustomBanner[$refId]", "ad $instanceId loading is failed", error)
                // The AptError is only logged. The listener gets a generic message with code 1,
                // which sets it apart from the pre-load failures that use code 0.
                listener.onAdLoadFailed(errorType, 1, "Couldn't load banner")
            }

            override fun onAdDisplayed(view: ApptimismBannerView) {
                networkAdapter?.log("AptCustomBanner[$refId]", "ad $instanceId was displayed")
                listener.onAdOpened()
            }

            // Display failures and hides are only logged and are not forwarded to the ironSource
            // listener.
            override fun onAdDisplayFailed(view: ApptimismBannerView, adError: AptError) {
                networkAdapter?.log("AptCustomBanner[$refId]", "ad $instanceId displaying failed")
            }

            override fun onAdHidden(view: ApptimismBannerView) {
                networkAdapter?.log("AptCustomBanner[$refId]", "ad $instanceId was hidden")
            }

            override fun onAdClicked(view: ApptimismBannerView) {
                networkAdapter?.log("AptCustomBanner[$refId]", "ad $instanceId was clicked")
                listener.onAdClicked()
            }

            override fun onAdLeftApplication(view: ApptimismBannerView) {
                networkAdapter?.log("AptCustomBanner[$refId]", "ad $instanceId left application")
                listener.onAdLeftApplication()
            }
        })

        // The auction id comes from the shared companion manager, so every banner instance sends
        // the same id until that manager is reset.
        view.load(mapOf(
            "instanceName" to instanceId,
            "auctionId" to waterfallIdManager.getOrCreate(),
            "mediationNetwork" to AdSystem.IRON_SOURCE
        ))

        // Kept so that destroyAd can release the view later.
        this.view = view
    }

    private fun ISBannerSize.toAptAdSize(context: Context): ApptimismAdSize {
        // Matches on the description string. For example, SMART on a large screen gives
        // LEADERBOARD and on other screens gives BANNER. Any other description throws
        // IllegalArgumentException.
        return when (description) {
            ISBannerSize.BANNER.description -> ApptimismAdSize.BANNER
            ISBannerSize.LARGE.description -> ApptimismAdSize.LARGE
            ISBannerSize.RECTANGLE.description -> ApptimismAdSize.MEDIUM_RECTANGLE
            ISBannerSize.SMART.description -> {
                if (AdapterUtils.isLargeScreen(context)) {
                    ApptimismAdSize.LEADERBOARD
                } else {
                    ApptimismAdSize.BANNER
                }
            }
            else -> throw IllegalArgumentException("Invalid ad size: $this")
        }
    }

    override fun destroyAd(adData: AdData) {
        networkAdapter?.log("AptCustomBanner[$refId]", "Destroy $instanceId")
        // Null-safe, so calling destroy before a load, or calling it twice, does nothing.
        view?.destroy()
        view = null
    }

    companion object {
        /**
         * Lives in the companion object, so one manager, and therefore one auction id, is shared
         * by all banner instances in the process.
         */
        private val waterfallIdManager = WaterfallIdManager()
    }
}

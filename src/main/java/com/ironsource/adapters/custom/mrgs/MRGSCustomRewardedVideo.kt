/*
 * Adapts an MRGS rewarded advert to the ironSource custom rewarded-video adapter contract. The
 * constructor reads an instance id from the rewarded-video settings. loadAd gets the advert from
 * the network adapter and attaches a load delegate that forwards success or failure to the
 * listener. It then builds ad settings asynchronously and starts the load. showAd works on the
 * advert stored by the last loadAd and installs a show delegate that turns the skipped flag into
 * reward and close callbacks. A waterfall id manager is shared by all instances through the
 * companion object and is reset on release.
 */
package com.ironsource.adapters.custom.mrgs

import android.app.Activity
import android.util.Log
import com.ironsource.adapters.custom.apptimism.internal.WaterfallIdManager
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings
import games.my.mrgs.advertising.MRGSAdvert
import games.my.mrgs.advertising.internal.MRGSAdvertImpl
import obfuse.NPStringFog

class MRGSCustomRewardedVideo(networkSettings: NetworkSettings) :
    BaseRewardedVideo<MRGSCustomAdapter>(networkSettings) {

    /**
     * Read once at construction; loadAd fails at once when it is null or empty.
     */
    private val instanceId: String?

    private var advertising: MRGSAdvertImpl? = null

    init {
        // The safe call skips this assignment when no network adapter is attached.
        networkAdapter?.appSettings = networkSettings.applicationSettings

        instanceId = this.networkSettings.rewardedVideoSettings?.getString(NPStringFog.decode(""))

        Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}$instanceId")
    }

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        listener: RewardedVideoAdListener
    ) {
        val tag = NPStringFog.decode("")
        Log.d(tag, "${NPStringFog.decode("")}$this${NPStringFog.decode("")}$listener")

        // Failures found before any load starts pass code 0; code 1 is kept for the advert's own
        // loading error.
        if (instanceId.isNullOrEmpty()) {
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 0, NPStringFog.decode(""))

            return
        }

        val internal = networkAdapter?.getRewardedVideoAdvert() as? MRGSAdvertImpl

        // Stored even when null, so a failed lookup also clears an earlier advert and showAd and
        // isAdAvailable then report nothing to show.
        advertising = internal
        if (internal == null) {
            val errorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL

            Log.d(tag, "$this${NPStringFog.decode("")}$listener${NPStringFog.decode("")}$instanceId")
            listener.onAdLoadFailed(errorType, 0, NPStringFog.decode(""))

            return
        }

        // The delegate is attached before loadContent so the load's callbacks reach this listener.
        internal.setLoadDelegate(object : MRGSAdvert.LoadDelegate {
            override fun onAdvertisingLoaded() {
                val delegateTag = NPStringFog.decode("")
                Log.d(delegateTag, "${NPStringFog.decode("")}$instanceId")
                Log.d(
                    delegateTag,
                    "${this@MRGSCustomRewardedVideo}${NPStringFog.decode("")}$listener${NPStringFog.decode("")}$instanceId"
                )
                listener.onAdLoadSuccess()
            }

            override fun onAdvertisingLoadingError() {
                val delegateTag = NPStringFog.decode("")
                Log.d(delegateTag, "${NPStringFog.decode("")}$instanceId")
                Log.d(
                    delegateTag,
                    "${this@MRGSCustomRewardedVideo}${NPStringFog.decode("")}$listener${NPStringFog.decode("")}$instanceId"
                )
                listener.onAdLoadFailed(
                    AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                    1,
                    NPStringFog.decode("")
                )
            }
        })

        // The block runs on the background thread used for the tracking-status lookup, so
        // loadContent is called there and not on the caller's thread.
        createAdsSettings(activity) { adsSettings ->
            val waterfallId = waterfallIdManager.getOrCreate()

            // The instance id is always written; the waterfall id and ad unit are added only when
            // non-empty, so missing values leave their keys out.
            adsSettings[NPStringFog.decode("")] = this.instanceId
            if (!waterfallId.isNullOrEmpty()) {
                adsSettings[NPStringFog.decode("")] = waterfallId
            }
            // Any non-null ad-unit value is converted with toString before the emptiness check.
            adData.adUnitData[NPStringFog.decode("")]
                ?.toString()
                ?.takeIf { it.isNotEmpty() }
                ?.let { adUnit ->
                    adsSettings[NPStringFog.decode("")] = adUnit
                }

            val logMessage = "${NPStringFog.decode("")}$instanceId${NPStringFog.decode("")}$waterfallId"

            Log.d(NPStringFog.decode(""), "$this $logMessage")
            internal.loadContent(adsSettings)
        }
    }

    override fun showAd(adData: AdData, listener: RewardedVideoAdListener) {
        val tag = NPStringFog.decode("")
        Log.d(tag, "${NPStringFog.decode("")}$this${NPStringFog.decode("")}$listener")

        // A local copy lets the null and readiness checks act on one stable value even if the
        // field is reassigned.
        val advertising = advertising
        val separator = NPStringFog.decode("")
        if (advertising == null) {
            // Show failures report the enum's ordinal as the code, while load failures pass the
            // enum itself with a separate number.
            val code = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL.ordinal

            Log.d(tag, "$this$separator$listener$instanceId")
            listener.onAdShowFailed(code, NPStringFog.decode(""))

            return
        }
        // Both early returns happen before a show delegate is installed, so a failed show leaves
        // no callbacks attached.
        if (!advertising.canShowContent()) {
            val code = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL.ordinal

            Log.d(tag, "$this$separator$listener$instanceId")
            listener.onAdShowFailed(code, NPStringFog.decode(""))

            return
        }

        // The reward is granted when the ad was not skipped; the close is reported either way.
        advertising.setShowDelegate { skipped ->
            val instanceSeparator = NPStringFog.decode("")
            val delegateTag = NPStringFog.decode("")
            Log.d(delegateTag, "$this${NPStringFog.decode("")}$listener$instanceSeparator$instanceId")
            if (!skipped) listener.onAdRewarded()
            Log.d(delegateTag, "$this${NPStringFog.decode("")}$listener$instanceSeparator$instanceId")
            listener.onAdClosed()
        }

        // onAdOpened is sent before showContent is called, whatever showContent then does.
        Log.d(tag, "$this${NPStringFog.decode("")}$listener$instanceId")
        listener.onAdOpened()

        Log.d(tag, "$this${NPStringFog.decode("")}$instanceId")
        advertising.showContent()
    }

    /**
     * Returns false when no advert has been stored.
     */
    override fun isAdAvailable(adData: AdData) = advertising?.canShowContent() ?: false

    override fun releaseMemory() {
        super.releaseMemory()
        Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}")

        // The reset runs only when an advert exists, and because the manager is shared, one
        // instance's release resets the waterfall id for every instance. Clearing both delegates
        // stops the released advert from calling this listener.
        advertising?.let { content ->
            waterfallIdManager.reset()
            content.setLoadDelegate(null)
            content.setShowDelegate(null)
            content.releaseMemory()
        }
    }

    private companion object {
        /**
         * Lives in the companion object, so every rewarded-video instance uses this one manager.
         */
        private val waterfallIdManager = WaterfallIdManager()
    }
}

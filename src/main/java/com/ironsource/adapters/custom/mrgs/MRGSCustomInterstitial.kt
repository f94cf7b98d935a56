/*
 * Runs the ironSource interstitial lifecycle for one MRGS instance id. loadAd gets the shared
 * advert for that id from MRGSCustomAdapter, attaches a load delegate that forwards results to the
 * listener, and starts loading with options built from the instance id, a waterfall id and the
 * placement name. showAd checks that content is ready, reports opened, shows the content and
 * reports closed through the show delegate. releaseMemory detaches the delegates, drops the advert
 * from the adapter's cache and resets the waterfall id shared by all instances.
 */
package com.ironsource.adapters.custom.mrgs

import android.app.Activity
import android.util.Log

import com.ironsource.adapters.custom.apptimism.internal.WaterfallIdManager
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings

import games.my.mrgs.advertising.MRGSAdvert
import games.my.mrgs.advertising.internal.MRGSAdvertImpl

import obfuse.NPStringFog

class MRGSCustomInterstitial(ns: NetworkSettings?) :
        BaseInterstitial<MRGSCustomAdapter>(ns) {

    private companion object {
        /**
         * Shared by every interstitial instance, so all loads reuse one waterfall id until any
         * instance releases memory and resets it.
         */
        val waterfallIdManager = WaterfallIdManager()
    }
    private var advertising: MRGSAdvertImpl? = null
    private val instanceId: String?

    init {
        // Passes the application settings to the adapter, whose init reads the token from them.
        networkAdapter?.appSettings = ns?.applicationSettings
        // A null or empty id makes every loadAd fail at once with error code 0.
        instanceId = networkSettings.interstitialSettings?.getString(NPStringFog.decode(""))
        val instanceDescription = "$this${NPStringFog.decode("")}$instanceId"
        Log.d(NPStringFog.decode(""), instanceDescription)
    }

    override fun loadAd(adData: AdData, activity: Activity, listener: InterstitialAdListener) {
        Log.d(NPStringFog.decode(""), "${NPStringFog.decode("")}$this${NPStringFog.decode("")}$listener")
        if (instanceId.isNullOrEmpty()) {
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 0, NPStringFog.decode(""))
            return
        }
        // Kept in the field for showAd, isAdAvailable and releaseMemory; an advert that is not an
        // MRGSAdvertImpl becomes null here and the load fails.
        advertising = networkAdapter
                ?.getInterstitialAdvert(instanceId)
                ?.let { it as? MRGSAdvertImpl }
        // The local copy gives a non-null value that the delegate and the options callback can
        // capture.
        val advertising = advertising
        if (advertising == null) {
            val error = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}$listener${NPStringFog.decode("")}${this.instanceId}")
            listener.onAdLoadFailed(error, 0, NPStringFog.decode(""))
            return
        }
        advertising.setLoadDelegate(object : MRGSAdvert.LoadDelegate {
            override fun onAdvertisingLoaded() {
                Log.d(NPStringFog.decode(""), "${NPStringFog.decode("")}${this@MRGSCustomInterstitial.instanceId}")
                val instanceDescription = "${this@MRGSCustomInterstitial}${NPStringFog.decode("")}$listener${NPStringFog.decode("")}${this@MRGSCustomInterstitial.instanceId}"
                Log.d(NPStringFog.decode(""), instanceDescription)
                listener.onAdLoadSuccess()
            }

            override fun onAdvertisingLoadingError() {
                Log.d(NPStringFog.decode(""), "${NPStringFog.decode("")}${this@MRGSCustomInterstitial.instanceId}")
                val error = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
                val instanceDescription = "${this@MRGSCustomInterstitial}${NPStringFog.decode("")}$listener${NPStringFog.decode("")}${this@MRGSCustomInterstitial.instanceId}"
                Log.d(NPStringFog.decode(""), instanceDescription)
                // Code 1 marks a failure reported by the network, unlike the code 0 used for
                // failures before loading starts.
                listener.onAdLoadFailed(error, 1, NPStringFog.decode(""))
            }
        })

        // Loading starts only when this callback runs and fills the options map.
        createAdsSettings(activity) { options ->
            val waterfallId = waterfallIdManager.getOrCreate()

            options[NPStringFog.decode("")] = instanceId
            // Optional keys are added only when non-empty, so the request carries no blank
            // waterfall or placement values.
            if (!waterfallId.isNullOrEmpty()) {
                options[NPStringFog.decode("")]  = waterfallId
            }

            // The raw value may be of any type and is turned into text with toString.
            val placementNameRaw = adData.adUnitData[NPStringFog.decode("")]
            val placementName = placementNameRaw?.toString()
            if (!placementName.isNullOrEmpty()) {
                options[NPStringFog.decode("")] = placementName
            }

            val description = "${NPStringFog.decode("")}$instanceId${NPStringFog.decode("")}$waterfallId"
            val instanceDescription = "$this $description"
            Log.d(NPStringFog.decode(""), instanceDescription)
            advertising.loadContent(options)
        }
    }

    override fun showAd(adData: AdData, listener: InterstitialAdListener) {
        Log.d(NPStringFog.decode(""), "${NPStringFog.decode("")}$this${NPStringFog.decode("")}$listener")
        val adObj = advertising
        // Null when no loadAd has obtained an advert.
        if (adObj == null) {
            val error = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}$listener$instanceId")
            // The code sent is the ordinal of the internal error type, not a network code.
            listener.onAdShowFailed(error.ordinal, NPStringFog.decode(""))
            return
        }
        if (!adObj.canShowContent()) {
            val error = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}$listener$instanceId")
            listener.onAdShowFailed(error.ordinal, NPStringFog.decode(""))
            return
        }

        // The show delegate only forwards the close event.
        adObj.setShowDelegate {
            Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}$listener${NPStringFog.decode("")}${this@MRGSCustomInterstitial.instanceId}")
            listener.onAdClosed()
        }

        Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}$listener$instanceId")
        // Opened is reported before showContent is called.
        listener.onAdOpened()
        Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}$instanceId")
        adObj.showContent()
    }

    /**
     * False until a load has obtained an advert.
     */
    override fun isAdAvailable(adData: AdData): Boolean = advertising?.canShowContent() ?: false

    override fun releaseMemory() {
        super.releaseMemory()

        Log.d(NPStringFog.decode(""), "$this${NPStringFog.decode("")}")
        val adObj = advertising
        if (adObj != null) {
            // Resets the waterfall id for all instances, not only this one.
            waterfallIdManager.reset()
            // Removing the advert from the adapter's cache makes the next load for this instance
            // id create a new one.
            networkAdapter?.releaseInterstitialAdvert(adObj)

            // Clearing the delegates stops later callbacks from reaching this unit's old
            // listeners.
            adObj.setLoadDelegate(null)
            adObj.setShowDelegate(null)
            adObj.releaseMemory()
        }
    }
}

/*
 * Starts the MRGS service once for the ironSource mediation adapter and hands MRGS advertising
 * objects to the ad units. init reads a token from appSettings, which MRGSCustomInterstitial sets
 * when it is constructed, splits the token into project id and key, and starts MRGService under a
 * lock so that concurrent calls start it only once. Interstitial adverts are cached per instance
 * id until released, while rewarded adverts are created fresh on each request. Debug mode comes
 * from setAdapterDebug and load-while-show support from the MRGS remote config.
 */
package com.ironsource.adapters.custom.mrgs

import android.content.Context

import com.ironsource.mediationsdk.LoadWhileShowSupportState
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings

import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.MRGService
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.advertising.MRGSAdvert
import games.my.mrgs.advertising.MRGSAdvertisingFactory
import games.my.mrgs.internal.config.MRGSRemoteConfig

import obfuse.NPStringFog

import org.json.JSONObject

class MRGSCustomAdapter : BaseAdapter() {

    private var isDebuggable = false
    /**
     * Keyed by instance id, so all interstitial units with the same id share one advert; writes
     * happen under a lock on this map, while presence checks also run outside it.
     */
    private val interstitialAdvert = mutableMapOf<String, MRGSAdvert>()
    /**
     * Stays null until an MRGSCustomInterstitial is constructed with application settings; init
     * fails with code 1002 while it is null and the service is not yet initialized.
     */
    internal var appSettings: JSONObject? = null

    override fun init(
        adData: AdData,
        context: Context,
        initializationListener: NetworkInitializationListener?
    ) {
        // Fast path without locking; the check is repeated inside the lock because another thread
        // may finish initialization in between.
        if (MRGService.getInstance().isInitialized) {
            initializationListener?.onInitSuccess()
            return
        }

        synchronized(this) {
            if (!MRGService.getInstance().isInitialized) {
                val settings = appSettings
                if (settings == null) {
                    initializationListener
                        ?.onInitFailed(1002, NPStringFog.decode(""))
                    return
                }
                // Only the setting names are logged, the values hold the project credentials
                IronLog.INTERNAL.verbose("${settings.names()}")

                // The token holds the project id and key joined by a separator
                val token = settings.getString(NPStringFog.decode(""))!!
                if (token.isEmpty()) {
                    initializationListener
                        ?.onInitFailed(1002, NPStringFog.decode(""))
                    return
                }
                val separatorIndex = token.indexOf(NPStringFog.decode(""))
                // A result of -1 means there is no separator and 0 means an empty project id, and
                // both are rejected. For a 7-character token with the separator at index 3,
                // projectId is characters 0 to 2 and projectKey is characters 4 to 6.
                if (separatorIndex <= 0) {
                    initializationListener
                        ?.onInitFailed(1002, NPStringFog.decode(""))
                    return
                }

                val projectId = token.substring(0, separatorIndex)
                val projectKey = token.substring(separatorIndex + 1)
                // Catches a separator in the last position, which leaves projectKey empty.
                if (projectId.isEmpty() || projectKey.isEmpty()) {
                    initializationListener
                        ?.onInitFailed(1002, NPStringFog.decode(""))
                    return
                }

                try {
                    val params = MRGServiceParams.init(projectId, projectKey, tryGuessPlatform(context))
                    // Uses the flag from setAdapterDebug, so that call only affects the service if
                    // it comes before initialization.
                    params.setDebuggable(isDebuggable)
                    MRGService.service(context, params)
                    initializationListener?.onInitSuccess()
                } catch (error: Exception) {
                    initializationListener
                        ?.onInitFailed(1000, NPStringFog.decode("") + error)
                }
            } else {
                initializationListener?.onInitSuccess()
            }
        }
    }

    /**
     * Chooses the store platform from the installer package; a null or unmatched installer falls
     * through to ANDROID.
     */
    private fun tryGuessPlatform(context: Context): MRGSPlatform {
        val myPackageName = context.packageName
        when (context.packageManager.getInstallerPackageName(myPackageName)) {
            NPStringFog.decode("") -> return MRGSPlatform.HUAWEI
            NPStringFog.decode("") -> return MRGSPlatform.AMAZON
            NPStringFog.decode("") -> return MRGSPlatform.SAMSUNG
        }
        return MRGSPlatform.ANDROID
    }

    fun getRewardedVideoAdvert(): MRGSAdvert? =
        try {
            // Not cached: each call returns a new advertising object, and a failure is logged and
            // returned as null.
            val advertising = MRGSAdvertisingFactory.createMRGSAdvertising(true)
            advertising
        } catch (error: Exception) {
            MRGSLog.error(NPStringFog.decode("") + error)
            null
        }

    fun getInterstitialAdvert(instanceId: String): MRGSAdvert? =
        try {
            // The outer check skips locking once an advert exists, and the inner one stops two
            // threads from creating two adverts for the same id.
            if (instanceId !in interstitialAdvert) {
                synchronized(interstitialAdvert) {
                    if (instanceId !in interstitialAdvert) {
                        interstitialAdvert[instanceId] = MRGSAdvertisingFactory.createMRGSAdvertising(true)
                    }
                }
            }

            val advertising = interstitialAdvert[instanceId]
            advertising
        } catch (error: Exception) {
            MRGSLog.error(NPStringFog.decode("") + error)
            null
        }

    fun releaseInterstitialAdvert(advertising: MRGSAdvert) {
        synchronized(interstitialAdvert) {
            // Removes by value, so the caller needs no instance id; the next request for that id
            // then creates a fresh advert.
            interstitialAdvert.values.remove(advertising)
        }
    }

    override fun setAdapterDebug(isDebuggable: Boolean) {
        this.isDebuggable = isDebuggable
    }

    override fun getLoadWhileShowSupportedState(ns: NetworkSettings?): LoadWhileShowSupportState {
        // Without a fetched remote config or its adapter section, the result is NONE.
        val adapterConfig = MRGSRemoteConfig.getInstance().latestConfig?.ironSourceAdapterConfig
        return if (adapterConfig != null && adapterConfig.isLoadWhileShow) {
            LoadWhileShowSupportState.LOAD_WHILE_SHOW_BY_NETWORK
        } else {
            LoadWhileShowSupportState.NONE
        }
    }

    override fun getAdapterVersion(): String = NPStringFog.decode("")

    override fun getNetworkSDKVersion(): String = NPStringFog.decode("")
}

/*
 * Plugs the Apptimism network into the mediation SDK. An ad unit first passes the network's
 * application settings in through setAppSettings; init then reads the appKey from them, starts the
 * Apptimism SDK with it and reports the outcome to the initialization listener. Logging goes
 * through log, which prints only after setAdapterDebug has turned debugging on.
 */
package com.ironsource.adapters.custom.apptimism

import android.content.Context
import android.util.Log

import com.apptimism.ads.Apptimism
import com.apptimism.ads.AptError
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

import org.json.JSONObject

private const val TAG = "AptCustomAdapter"
private const val KEY_APP_KEY = "appKey"
private const val ADAPTER_VERSION = "1.0.0"

class ApptimismCustomAdapter : BaseAdapter() {

    private var isDebuggable = false
    private var applicationSettings: JSONObject? = null

    // Each ad unit hands over the network's application settings when it is created.
    fun setAppSettings(settings: JSONObject?) {
        applicationSettings = settings
    }

    override fun init(
        adData: AdData,
        context: Context,
        initializationListener: NetworkInitializationListener?
    ) {
        // An Apptimism SDK that is already started is reported as a success at once, so a repeated
        // init neither starts it again nor needs settings.
        if (Apptimism.isInitialized()) {
            initializationListener?.onInitSuccess()
            return
        }

        // setAppSettings must have run before init. With no settings, or with an appKey that is
        // missing or empty (optString gives an empty string for a missing key), init fails with
        // code 1002 and never calls Apptimism.
        val settings = applicationSettings
        if (settings == null) {
            val message = "Couldn't init, cause application settings are null"
            log(TAG, message)
            initializationListener?.onInitFailed(1002, message)
            return
        }
        val appKey = settings.optString(KEY_APP_KEY)
        if (appKey.isEmpty()) {
            val message = "Couldn't init, cause $KEY_APP_KEY is empty"
            log(TAG, message)
            initializationListener?.onInitFailed(1002, message)
            return
        }

        log(TAG, "Initializing")
        // The result arrives later through this callback: success is passed straight on, and a
        // network error is reported as code 1000 with the error's message.
        Apptimism.initialize(context, appKey, object : Apptimism.InitializationListener {
            override fun onInitialized() {
                log(TAG, "Initialized")
                initializationListener?.onInitSuccess()
            }

            override fun onInitializationFailed(error: AptError) {
                log(TAG, "Initialization failed", error)
                initializationListener?.onInitFailed(1000, "Couldn't init, cause: ${error.message}")
            }
        })
    }

    /**
     * Writes to logcat only while debugging is on. When an error is given, its code and message
     * are appended, e.g. "Initialization failed, error: <code> <message>".
     */
    fun log(tag: String, message: String, error: AptError? = null) {
        if (!isDebuggable) {
            return
        }
        if (error == null) {
            Log.d(tag, message)
        } else {
            Log.d(tag, "$message, error: ${error.code} ${error.message}")
        }
    }

    override fun setAdapterDebug(isDebuggable: Boolean) {
        this.isDebuggable = isDebuggable
    }

    override fun getAdapterVersion(): String = ADAPTER_VERSION

    override fun getNetworkSDKVersion(): String = Apptimism.VERSION
}

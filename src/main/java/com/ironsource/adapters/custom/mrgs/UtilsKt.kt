/*
 * Builds the privacy and tracking settings map used when loading MRGS adverts. createAdsSettings
 * first resolves the tracking status on a background thread. In that same callback it reads GDPR
 * flags and consent strings from shared preferences, then passes the finished map on. The tracking
 * status is always included. GDPR flags are added only when their key exists, and the strings only
 * when non-empty.
 */
@file:JvmName("UtilsKt")

package com.ironsource.adapters.custom.mrgs

import android.content.Context
import android.preference.PreferenceManager
import games.my.mrgs.internal.identifier.AdvertisingIdClientWrapper
import games.my.mrgs.internal.identifier.IdClient
import games.my.mrgs.utils.MRGSThreadUtil
import obfuse.NPStringFog

internal fun createAdsSettings(
    context: Context,
    callback: (MutableMap<String, Any?>) -> Unit
) {
    // The client is fetched on each call and handed to the status lookup.
    val wrapper: IdClient = AdvertisingIdClientWrapper.getClient()

    fetchTrackingStatus(context, wrapper) { trackingStatus ->
        val adSettings = mutableMapOf<String, Any?>()

        // Always present; the value is one of the TrackingStatus strings.
        adSettings[NPStringFog.decode("")] = trackingStatus

        val tcfGdprApplies = getTcfGdprApplies(context)
        // Null means the preference key is absent, which is different from a stored 0. Only a
        // stored value adds the entry.
        if (tcfGdprApplies != null) {
            adSettings[NPStringFog.decode("")] = tcfGdprApplies
        }
        val mrgsGdprApplies = getMrgsGdprApplies(context)
        if (mrgsGdprApplies != null) {
            adSettings[NPStringFog.decode("")] = mrgsGdprApplies
        }

        val consentString = getConsentString(context)
        if (consentString.isNotEmpty()) {
            adSettings[NPStringFog.decode("")] = consentString
        }

        val privacyString = getPrivacyString(context)
        if (privacyString.isNotEmpty()) {
            adSettings[NPStringFog.decode("")] = privacyString
        }

        // Runs on the background thread started by fetchTrackingStatus.
        callback.invoke(adSettings)
    }
}

// Resolves the advertising-id tracking status on a background thread.
private fun fetchTrackingStatus(
    context: Context,
    idClient: IdClient,
    callback: (String) -> Unit
) {
    MRGSThreadUtil.invokeInBackground {
        try {
            val info = idClient.getInfo(context)
            when {
                // A null info result means the status cannot be judged, so it is reported as
                // UNKNOWN.
                info == null -> callback.invoke(TrackingStatus.UNKNOWN.status)
                // Any one condition gives RESTRICTED; for example, an id listed in INVALID_IDS
                // yields RESTRICTED even when ad tracking is not limited.
                info.id.isNullOrEmpty() ||
                        IdClient.INVALID_IDS.contains(info.id) ||
                        info.isLimitAdTrackingEnabled -> {
                    callback.invoke(TrackingStatus.RESTRICTED.status)
                }

                else -> callback.invoke(TrackingStatus.AUTHORIZED.status)
            }
        } catch (e: Exception) {
            // Any exception during the lookup falls back to UNKNOWN, so the settings map is still
            // built and delivered.
            callback.invoke(TrackingStatus.UNKNOWN.status)
        }
    }
}

/**
 * A missing key and a stored null both come back as an empty string, which createAdsSettings
 * treats as absent.
 */
private fun getConsentString(context: Context): String {
    return PreferenceManager
        .getDefaultSharedPreferences(context)
        .getString(NPStringFog.decode(""), "") ?: ""
}

private fun getPrivacyString(context: Context): String {
    return PreferenceManager
        .getDefaultSharedPreferences(context)
        .getString(NPStringFog.decode(""), "") ?: ""
}

/**
 * The contains check keeps a stored 0 as a real value; the default of 0 passed to getInt is never
 * reached.
 */
private fun getTcfGdprApplies(context: Context): Int? {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val key = NPStringFog.decode("")

    return if (prefs.contains(key)) {
        prefs.getInt(key, 0)
    } else {
        null
    }
}

private fun getMrgsGdprApplies(context: Context): Int? {
    // Reads from a separately named private preferences file instead of the default shared
    // preferences.
    val prefs = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE)
    val key = NPStringFog.decode("")

    return if (prefs.contains(key)) {
        prefs.getInt(key, 0)
    } else {
        null
    }
}

internal const val KEY_INSTANCE_ID = ""
internal const val KEY_WATERFALL_ID = ""
internal const val KEY_AD_UNIT = ""
private const val KEY_TRACKING_STATUS = ""
private const val KEY_TCF_GDPR_APPLIES = ""
private const val KEY_MRGS__GDPR_APPLIES = ""
private const val KEY_CONSENT_STRING = ""
private const val KEY_PRIVACY_STRING = ""

private const val KEY_IAB_TCF_TC_STRING = ""
private const val KEY_IAB_TCF_GDPR_APPLIES = ""
private const val KEY_IAB_US_PRIVACY_STRING = ""

private const val KEY_MRGS_GDPR_APPLIES = ""
private const val PREFS_NAME_MRGS_GDPR = ""

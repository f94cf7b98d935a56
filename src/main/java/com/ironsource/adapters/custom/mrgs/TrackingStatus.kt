/*
 * Gives each advertising-tracking state the string value that is placed into the ad settings.
 */
package com.ironsource.adapters.custom.mrgs

import obfuse.NPStringFog

internal enum class TrackingStatus(val status: String) {
    UNKNOWN(NPStringFog.decode("")),
    AUTHORIZED(NPStringFog.decode("")),
    RESTRICTED(NPStringFog.decode(""))
}

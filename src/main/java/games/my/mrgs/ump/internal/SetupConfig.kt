package games.my.mrgs.ump.internal

import com.google.android.ump.ConsentRequestParameters

/**
 * One setup call's settings.
 */
data class SetupConfig(
    val requestParameters: ConsentRequestParameters,
    val timeoutSeconds: Long,
    val checkCountry: Boolean,
    val resetOnSetup: Boolean,
)

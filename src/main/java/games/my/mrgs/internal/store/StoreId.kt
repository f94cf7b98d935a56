/*
 * Store identifiers, each tied to the platform it serves; the Play store maps to Android.
 */
package games.my.mrgs.internal.store

import games.my.mrgs.MRGSPlatform

internal enum class StoreId(val targetPlatform: MRGSPlatform) {
    GOOGLE_PLAY_STORE(MRGSPlatform.ANDROID),
}

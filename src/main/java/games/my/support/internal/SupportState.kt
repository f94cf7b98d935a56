package games.my.support.internal

import android.content.Context

/**
 * What the started module knows: the app and the support widget's address.
 */
class SupportState(val context: Context, val widgetUrl: String)

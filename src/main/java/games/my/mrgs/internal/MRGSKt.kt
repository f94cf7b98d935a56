package games.my.mrgs.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri

private const val ACTION_CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService"

/**
 * The package of a browser that can show Custom Tabs: the default browser when it can, else the
 * first one that can; null when none can.
 */
fun getCustomTabBrowserPackage(activity: Activity): String? {
    val packageManager = activity.packageManager
    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
    val defaultPackage = packageManager.resolveActivity(viewIntent, 0)?.activityInfo?.packageName
    val supporting = packageManager.queryIntentActivities(viewIntent, 0)
        .map { it.activityInfo.packageName }
        .filter { packageManager.resolveService(Intent(ACTION_CUSTOM_TABS_SERVICE).setPackage(it), 0) != null }
    return if (defaultPackage in supporting) defaultPackage else supporting.firstOrNull()
}

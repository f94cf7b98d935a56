/*
 * Adds the Didomi key, the app version and build, and a fixed library version string to the JSON
 * object passed in, changing that object in place.
 */
package games.my.mrgs.didomi.internal.api

import games.my.mrgs.MRGSApplication
import org.json.JSONObject

internal class DidomiInitBodyFiller(
    private val didomiKey: String,
    private val application: MRGSApplication,
) : ((JSONObject) -> Unit) {
    override fun invoke(from: JSONObject) {
        from.run {
            put("didomiAppKey", didomiKey)
            put("appVersion", application.getApplicationVersion())
            put("appBuild", application.getApplicationBuild())
            put("libVersion", "6.33.0:11431")
        }
    }
}

// Stand-in for the Apptimism ad SDK: an ad request, built with the request's entries (instance name,
// auction id, mediation network; see com.apptimism.internal.utils).
package com.apptimism.ads

class AdRequest(block: Builder.() -> Unit) {
    val extras: Map<String, Any?> = Builder().apply(block).extras.toMap()

    class Builder {
        val extras = mutableMapOf<String, Any?>()
    }
}

// Stand-in for the mediation SDK's logger: writes to the Android log under the category's name.
package com.drabenex.xmediator.core.utils.logging

import android.util.Log

object XMediatorLogger {
    fun info(category: Category, message: () -> String) {
        Log.i(category.name, message())
    }

    fun warning(category: Category, message: () -> String) {
        Log.w(category.name, message())
    }
}

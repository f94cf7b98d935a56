// Stand-in for the mediation SDK's stop watch: milliseconds since creation or the last reset.
package com.drabenex.xmediator.core.utils

class StopWatch {
    private var start = System.nanoTime()

    fun reset() {
        start = System.nanoTime()
    }

    fun elapsed(): Long = (System.nanoTime() - start) / 1_000_000
}

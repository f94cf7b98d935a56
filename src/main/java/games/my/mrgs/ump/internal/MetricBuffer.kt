package games.my.mrgs.ump.internal

import games.my.mrgs.MRGSMetrics
import games.my.mrgs.internal.utils.ThreadUtils

/**
 * Buffers metric values until [sendDirectly] is set; [flush] sends the buffered values on the
 * serial executor.
 */
class MetricBuffer {
    /**
     * Both record and sendPending lock this list's own monitor.
     */
    val pendingValues = ArrayList<Int>()

    /** When true the value is emitted immediately instead of buffered. */
    @Volatile
    var sendDirectly: Boolean = false

    /**
     * Until sendDirectly is set, values are only stored; they go out on the next flush.
     */
    fun record(value: Int) {
        if (sendDirectly) {
            MRGSMetrics.addMetric(-20, 1, 1, value)
        } else {
            synchronized(pendingValues) { pendingValues.add(value) }
        }
    }

    fun flush() {
        if (pendingValues.isNotEmpty()) {
            // Sending runs later on the serial executor, so values recorded before it runs join
            // the batch.
            ThreadUtils.getSerialExecutor().execute { sendPending(this) }
        }
    }

    private companion object {
        /** Sends and clears the buffered values of [buffer]. */
        @JvmStatic
        fun sendPending(buffer: MetricBuffer) {
            synchronized(buffer.pendingValues) {
                buffer.pendingValues.forEach { MRGSMetrics.addMetric(-20, 1, 1, it) }
                buffer.pendingValues.clear()
            }
        }
    }
}

/*
 * Holds one lazily created random UUID and returns it as a string. Every caller of the same
 * instance gets that value until reset clears it.
 */
package com.ironsource.adapters.custom.apptimism.internal

import java.util.UUID

internal class WaterfallIdManager {

    /**
     * Volatile, so a value written under the lock is seen by the unlocked read in getOrCreate.
     */
    @Volatile private var uuid: UUID? = null

    fun getOrCreate(): String {
        // Double-checked locking so the id is created only once
        return uuid.run {
            if (this != null) {
                return@run this
            } else {
                synchronized(this@WaterfallIdManager) {
                    // Read again inside the lock, because another thread may have set the value
                    // between the first check and taking the lock.
                    uuid.let {
                        if (it != null) {
                            return@let it
                        } else {
                            val newUuid = UUID.randomUUID()
                            uuid = newUuid
                            return@let newUuid
                        }
                    }
                }
            }
        }.toString()
    }

    /**
     * After this runs, the next getOrCreate creates a new UUID.
     */
    fun reset() {
        if (uuid != null) {
            synchronized(this@WaterfallIdManager) {
                uuid = null
            }
        }
    }
}

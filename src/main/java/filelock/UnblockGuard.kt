/*
 * Counts outstanding blocks under the instance's own monitor. tryBlock adds one unless the closed
 * flag is set, and unblock removes one, so each successful tryBlock needs one matching unblock.
 */
package filelock

import androidx.room.x_2.f
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class UnblockGuard(private val delegate: f) {
    private val blockCount = AtomicInteger(0)
    private val closed = AtomicBoolean(false)

    fun tryBlock(): Boolean {
        synchronized(this) {
            if (!closed.get()) {
                blockCount.incrementAndGet()
                return true
            }
        }
        return false
    }

    fun unblock() {
        synchronized(this) {
            blockCount.decrementAndGet()
            // The count has already dropped below zero when this throws.
            if (blockCount.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }
}

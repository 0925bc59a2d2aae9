/*
 * Records the start time on creation and the outcome when finish is called.
 */
package session

import android.os.SystemClock

/** One remote-config sync from the main screen: when it began, and whether and how it ended. */
class SyncSession {
    /**
     * Uses elapsedRealtime, which wall-clock changes don't move, so elapsedMillis stays correct.
     */
    val startedAt: Long = SystemClock.elapsedRealtime()
    var finished = false
        private set
    var success = false
        private set

    fun finish(success: Boolean) {
        this.success = success
        finished = true
    }

    fun elapsedMillis(): Long = SystemClock.elapsedRealtime() - startedAt
}

/*
 * setEnabled acquires only when the lock is not held and releases only when it is, so repeated
 * calls don't stack. Without a lock it does nothing.
 */
package app.monitor

import android.os.PowerManager

/**
 * The watchdog's wake lock: held while the monitor runs, so the check thread keeps its pace with
 * the screen off. App creates the lock on the first start.
 */
class MonitorCallbacks {
    var powerManager: PowerManager? = null
    var wakeLock: PowerManager.WakeLock? = null

    fun setEnabled(enabled: Boolean) {
        val lock = wakeLock ?: return
        if (enabled) {
            if (!lock.isHeld) lock.acquire()
        } else if (lock.isHeld) {
            lock.release()
        }
    }
}

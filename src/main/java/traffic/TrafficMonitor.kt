/*
 * Shares the traffic baseline, a started flag and a main-thread Handler with TrafficSampler.
 */
package traffic

import android.os.Handler
import android.os.Looper

/** The received-bytes baseline of this process, taken once by App.onCreate. */
object TrafficMonitor {
    @JvmField
    var started = false

    @JvmField
    var startRxBytes = 0L

    @JvmField
    val handler = Handler(Looper.getMainLooper())
}

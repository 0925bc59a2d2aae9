/*
 * Logs the received bytes minus the baseline, then posts itself again on the shared handler, so
 * each run schedules the next one.
 */
package traffic

import android.net.TrafficStats
import logging.AppLogger

/** Logs the bytes received since the baseline, every 5000 ms. */
class TrafficSampler : Runnable {
    override fun run() {
        val received = TrafficStats.getTotalRxBytes() - TrafficMonitor.startRxBytes
        AppLogger.log { "TrafficMonitor: received $received bytes" }
        TrafficMonitor.handler.postDelayed(this, 5000L)
    }
}

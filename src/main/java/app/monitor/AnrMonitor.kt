/*
 * Watches a thread for stalls with two one-second loops: TickRunnable stamps lastTickTime on
 * tickHandler's thread, and WatchdogRunnable on watchdogHandler compares that stamp with the
 * clock. After more than three seconds without a tick, it starts stack logging in the shared
 * StreamingInfo once; otherwise it marks that StreamingInfo alive. Both handlers must be assigned
 * before the runnables are posted, or the !! throws. stopMonitoring clears both queues, which ends
 * both loops.
 */
package app.monitor

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock

import logging.AppLogger

/**
 * 卡顿监听
 * */
class AnrMonitor {

    var thread: HandlerThread? = null
    var watchdogThread: Thread? = null

    var tickHandler: Handler? = null
    var watchdogHandler: Handler? = null
    var lastTickTime = 0L
    var monitor: StreamingInfo? = null
    @Volatile
    var running = false
    val callbacks = MonitorCallbacks()
    val tickRunnable = TickRunnable()
    val watchdogRunnable = WatchdogRunnable()

    /**
     * Removing callbacks and messages with a null token drops every pending post, which stops both
     * self-reposting loops; only thread is quit, not watchdogThread.
     */
    @Synchronized
    fun stopMonitoring() {
        AppLogger.log { "stop monitoring" }
        callbacks.setEnabled(false)
        watchdogHandler?.removeCallbacksAndMessages(null)
        tickHandler?.removeCallbacksAndMessages(null)
        thread?.quitSafely()
        running = false
    }

    object InstanceHolder {
        @JvmField var instance: AnrMonitor? = null

        fun getInstance(): AnrMonitor? {
            // Rechecks under the holder's lock so that concurrent first calls create a single
            // instance.
            instance ?: synchronized(this) {
                instance ?: AnrMonitor().also { instance = it }
            }
            return instance
        }
    }

    inner class TickRunnable : Runnable {
        override fun run() {
            lastTickTime = SystemClock.elapsedRealtime()
            tickHandler!!.postDelayed(this, 1000)
        }
    }

    inner class WatchdogRunnable : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            // Example: a last tick at 10000 ms and a watchdog pass at 13500 ms give 3500 > 3000,
            // so logging starts.
            if (now - lastTickTime > 3000) {
                monitor?.let {
                    synchronized(it) {
                        // Holding the StreamingInfo lock and setting started before posting means
                        // later watchdog passes skip this block while started stays true.
                        if (!it.started && !it.stopped) {
                            it.startTime = SystemClock.elapsedRealtime()
                            it.started = true
                            if (it.anrThread == null) {
                                it.anrThread = HandlerThread("Monitor_Main_Thread").also { it.start() }
                                it.anrHandler = Handler(it.anrThread?.looper!!)
                            }
                            if (it.logFile == null) {
                                it.logFile = LogFile(it.path)
                                AppLogger.log { "Since the log file is empty, you need to create an exception information file, and then restart the thread before continuing to capture it." }
                            }
                            AppLogger.log { "start print stack" }
                            it.executor.execute(MonitorRunnable(0, it, " >>>>>> start new ANR log <<<<<< "))
                            it.startLogging()
                            // reportRunnable runs on the separate anrThread after timeoutMillis,
                            // so a blocked tick thread does not hold it up.
                            it.anrHandler?.postDelayed(it.reportRunnable, it.timeoutMillis)
                        }
                    }
                }
            } else {
                monitor?.markAlive(true)
            }
            watchdogHandler!!.postDelayed(this, 1000)
        }
    }
}

/*
 * Shares state between a handler thread and one executor. The handler runs printRunnable, and
 * reportRunnable ends the capture. The executor does every file write and then the upload, in
 * submission order. anrHandler and logFile are null until set; without a handler, startLogging
 * posts nothing.
 */
package app.monitor

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import logging.AppLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One capture of a blocked watched thread: once the watchdog sees the thread stuck it starts
 * logging, which writes the thread's stack to the log file every second while the thread stays
 * stuck; timeoutMillis after the start the report stops the printing and hands the log to
 * uploadHandler (LogUploadTask).
 */
class StreamingInfo(
    val thread: Thread,
    val path: String,
    val context: Context,
    val uploadHandler: (String) -> Unit
) {
    var started = false
    /**
     * Volatile, so a write from another thread is seen the next time printRunnable checks it.
     */
    @Volatile
    var stopped = false
    var startTime = 0L
    var anrThread: HandlerThread? = null
    var anrHandler: Handler? = null
    var logFile: LogFile? = null
    /**
     * One thread keeps the stack lines and the upload in submission order, so the upload comes
     * after every line queued before it.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val timeoutMillis = 5000L
    /** A log no longer than this holds no stack and is not uploaded. */
    val minLength = 0L
    @Volatile
    private var alive = false

    private val printRunnable = object : Runnable {
        override fun run() {
            // Either flag ends the loop: returning without reposting stops the printing.
            if (alive || stopped) return
            // The watched thread's stack is read from this thread, one frame per line.
            val stack = thread.stackTrace.joinToString("\n") { "    at $it" }
            executor.execute(MonitorRunnable(0, this@StreamingInfo, thread.name + " blocked:\n" + stack))
            // Reposting gives one stack per second, so a 5000 ms capture writes about five.
            anrHandler?.postDelayed(this, 1000)
        }
    }

    val reportRunnable = Runnable {
        AppLogger.register(PrintMessageSupplier(0))
        // Drops the pending print; lines already queued are still written before the upload runs.
        anrHandler?.removeCallbacks(printRunnable)
        executor.execute(LogUploadTask(this))
    }

    fun startLogging() {
        AppLogger.register(StartPrintSupplier(0))
        // Reset so a capture that was marked alive before prints again.
        alive = false
        anrHandler?.post(printRunnable)
    }

    /** The watched thread answers again: no more stacks are printed for this capture. */
    fun markAlive(alive: Boolean) {
        this.alive = alive
    }
}

/*
 * A capture without a logFile writes nothing; the text goes in as given, with the time stamp added
 * by LogFile.
 */
package app.monitor

/** Writes one text to the capture's log file, on the capture's executor (kind 0, the only one). */
class MonitorRunnable(private val kind: Int, private val info: StreamingInfo, private val text: String) : Runnable {
    override fun run() {
        info.logFile?.append(text)
    }
}

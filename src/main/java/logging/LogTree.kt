/*
 * Sends app log messages to logcat when their priority reaches the tree's threshold and the global
 * log switch is on.
 */
package logging

import android.util.Log
import free.video.downloader.converter.music.data.GlobalConfig

/** A logcat tree for messages of minPriority and above, while the app's log switch is on. */
class LogTree(private val minPriority: Int) : AppLogger.Tree() {
    /**
     * Both tests must pass, so turning GlobalConfig.logSwitchEnable off silences every priority.
     */
    override fun isLoggable(priority: Int): Boolean = priority >= minPriority && GlobalConfig.logSwitchEnable

    override fun log(priority: Int, message: String?, t: Throwable?) {
        // A throwable's stack trace goes on the lines after the message, and a null message
        // becomes an empty string: message null with an exception prints only the trace.
        Log.println(priority, "LogTree", if (t == null) message ?: "" else "${message ?: ""}\n${Log.getStackTraceString(t)}")
    }
}

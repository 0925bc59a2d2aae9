/*
 * Acts as a player event that only casts its listener, and as a log sink that sends each message
 * to the shared AppLogger under the tag AppVersion. concat joins its five strings in order, so a,
 * b, c, d, e gives abcde.
 */
package app.bridge

import applog.LogEvent
import httplogging.LoggingInterceptor
import logging.AppLogger
import playeranalytics.PlayerEventListener
import playerutil.PlayerListeners

class AppVersionLogger : PlayerListeners.Event, LoggingInterceptor.LogSink {
    companion object {
        @JvmStatic
        fun concat(
            first: String,
            second: String,
            third: String,
            fourth: String,
            fifth: String,
        ): String = StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }
    override fun invoke(p1: Any) {
        (p1 as PlayerEventListener).javaClass
    }

    override fun log(message: String) {
        val _this = AppLogger.shared
        // The tag is set on the shared logger right before each event is logged.
        _this.tag("AppVersion")
        _this.log(LogEvent(message))
    }
}

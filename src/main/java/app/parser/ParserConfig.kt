/*
 * Holds parser settings as overridable defaults, plus a shared instance and an app reference read
 * by FbdParser and by event logging. Subclasses override the open values, and assigning instance
 * changes what FbdParser reads, but only before its lazy chain is built.
 */
package app.parser

import android.os.Bundle
import app.brasatro.ParseExceptionReporter
import app.stats.VideoDimensions
import free.video.downloader.converter.music.App

open class ParserConfig {
    open val dj: String? = null
    open val ei: String? = null
    open val dk: String? = null
    open val timeout: Long = 30
    open val dh: String = ""
    /**
     * This JSON array of parser names sets FbdParser's chain order; "spider" has to match a
     * parser's name to take part.
     */
    open val sequence: String = "[\"client\", \"spider\", \"server\"]"
    open val isEnabled: Boolean = true

    object Events {

        /**
         * Forwards str and bundle to VideoDimensions.dimenUtils only when VideoDimensions.app is
         * set; nothing is logged while dimenUtils is null.
         */
        fun logEvent(bundle: Bundle?, str: String) {
            val currentApp = ParserConfig.app
            val reportApp = VideoDimensions.app
            if (reportApp != null) {
                VideoDimensions.dimenUtils?.logEvent(reportApp, str, bundle)
            }
        }

        fun logParseEvent(
            code: Int,
            kind: String,
            url: String
        ) {
            val currentApp = ParserConfig.app
            val config = ParserConfig.instance
        }
    }

    companion object {
        /**
         * Assigned by lazyValue; while it is null, FbdParser's engine loads no asset scripts.
         */
        var app: App? = null
        var instance: ParserConfig = ParserConfig()
        var sdkHelper: ParseExceptionReporter? = null

        /**
         * Read once by App.onCreate: hands the app to the parsers (FbdParser's asset scripts and
         * the events logged through VideoDimensions).
         */
        val lazyValue: App? by lazy {
            App.instance.also {
                app = it
                VideoDimensions.app = it
            }
        }
    }
}

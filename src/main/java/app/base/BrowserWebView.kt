/*
 * A plain WebView subclass; its companion holds process-wide state shared by every instance.
 */
package app.base

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.logging.LogConfig

/**
 * The browser's WebView base: BaseWebView (app.webdownload) extends it, WebViewConfigurator sets it up.
 * Its companion keeps the device models that BaseActivity treats specially on Android 10, and the
 * browser's log settings.
 */
open class BrowserWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    companion object {
        /** Models whose saved state needs the app's ClassLoader before it is restored (BaseActivity). */
        @JvmField
        val DANGER_DEVICE: MutableList<String> = mutableListOf()

        /**
         * One instance for the process, made when the companion loads.
         */
        @JvmStatic
        val logConfig = LogConfig()

        /**
         * configure runs at once on the one shared LogConfig, so its changes reach every reader of
         * logConfig.
         */
        @JvmStatic
        fun setLogger(configure: (LogConfig) -> Unit) {
            configure(logConfig)
        }
    }
}

/*
 * Supplies a fixed log message, built lazily, each time it is invoked.
 */
package com.synerix.android.ump.fb.hd

object WebViewNullLog : () -> Any {
    override fun invoke(): Any {
        return " parseHD >>>  webview is null , cancel >>>>>>>> "
    }
}

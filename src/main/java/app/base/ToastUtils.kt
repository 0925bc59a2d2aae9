/*
 * Wraps Toast.show in a catch and routes tagged log lines to AppLogger with a debug or error
 * priority.
 */
package app.base

import android.util.Log
import android.widget.Toast
import logging.AppLogger

/**
 * Shows toasts without crashing, and carries the tag-and-text debug log calls, which go to
 * AppLogger while enabled (the app's log switch, set by App).
 */
object ToastUtils {

    /**
     * Off by default; debug reads the same flag.
     */
    @JvmField
    var enabled: Boolean = false

    val debug: Boolean
        get() = enabled

    @JvmStatic
    fun show(toast: Toast?) {
        // Any exception from show is printed and dropped; a null toast does nothing.
        try {
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun write(priority: Int, tag: String, message: String) {
        // With logging off, the call returns before AppLogger is touched.
        if (!enabled) return
        // The tag is set right before each write so this line carries it.
        AppLogger.tag(tag)
        AppLogger.write(priority, null) { message }
    }

    @JvmStatic
    fun log(tag: String, message: String) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun logMessage(tag: String, message: String) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun logDebug(tag: String, message: String) = write(Log.DEBUG, tag, message)

    @JvmStatic
    fun e(tag: String, message: String) = write(Log.ERROR, tag, message)
}

/** Shows this toast through [ToastUtils.show], which never throws. */
fun Toast.toast() = ToastUtils.show(this)

/** A tag-and-text debug log line (see [ToastUtils.log]). */
fun logD(tag: String, message: String) = ToastUtils.log(tag, message)

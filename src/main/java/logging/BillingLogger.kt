/*
 * Writes billing messages to logcat at debug level under the tag BillingLogger.
 */
package logging

import android.util.Log

object BillingLogger {
    @JvmStatic
    fun log(message: String) {
        Log.d("BillingLogger", message)
    }
}

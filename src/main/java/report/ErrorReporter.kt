/*
 * Writes the message to the Android error log under the ErrorReporter tag.
 */
package report

import android.util.Log

object ErrorReporter {
    @JvmStatic
    fun report(message: String) {
        Log.e("ErrorReporter", message)
    }
}

/*
 * Volatile, so a holder set by the start-up task is seen by other threads; null until it is set.
 */
package app.context

import android.content.Context

/** The process-wide context, created once by the start-up task. */
class ContextHolder(val context: Context) {
    companion object {
        @Volatile
        @JvmStatic
        var instance: ContextHolder? = null
    }
}

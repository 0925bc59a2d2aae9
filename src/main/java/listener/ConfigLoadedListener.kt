/*
 * Logs the outcome and duration of a config sync under the screen's class name.
 */
package listener

import android.app.Activity
import logging.AppLogger
import session.SyncSession
import java.lang.ref.WeakReference

/** Told when the main screen's remote-config sync ends; logs the result for the screen, if still open. */
class ConfigLoadedListener(activity: Activity) {
    /**
     * A weak reference, so a sync still running does not keep a closed screen in memory.
     */
    private val screen = WeakReference(activity)

    fun onConfigLoaded(session: SyncSession) {
        // If the screen has been collected, nothing is logged.
        val activity = screen.get() ?: return
        AppLogger.log(
            "RemoteConfigSync",
            "${activity.javaClass.simpleName}: success=${session.success} in ${session.elapsedMillis()} ms"
        )
    }
}

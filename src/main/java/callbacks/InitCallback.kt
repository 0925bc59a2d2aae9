/*
 * Logs each state change under the AppUpdate tag; installStatus is Play Core's numeric status
 * code, printed after kind in parentheses.
 */
package callbacks

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import logging.AppLogger

/** Logs each install state of an in-app update (kind 2: the start screen's log of the update). */
class InitCallback(private val kind: Int) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        AppLogger.tag("AppUpdate").log { "install state ($kind): ${state.installStatus()}" }
    }
}

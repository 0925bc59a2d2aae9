/*
 * Receives install-state changes from the update manager and passes each one to the extra
 * listeners in UpdateState before it logs the status. On status 11, which is logged as downloaded,
 * it either asks the UI to show a dialog or completes the install at once. On status 4 it
 * unregisters the listener stored in UpdateState.
 */
package app.lifecycle

import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import app.event.Event
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

internal class AppUpdateStateListener(private val appUpdateManager: UpdateManager) : InstallStateUpdatedListener {

    override fun onStateUpdate(installState: InstallState) {
        UpdateState.listeners().forEach { it.onStateUpdate(installState) }
        when (installState.installStatus()) {
            0 -> {
                UpdateState.logger.log { "install status: unknown" }
            }
            2 -> {
                UpdateState.logger.log { "install status: downloading $installState" }
            }
            3 -> {
                UpdateState.logger.log { "install status: installing" }
            }
            11 -> {
                UpdateState.logger.log { "install status: downloaded" }
                // resumedCount is kept by MainActivityLifecycleCallbacks. It is 1 while an
                // activity is in the foreground and 0 once all are paused, so the install
                // completes without a dialog only when nothing is on screen.
                if (UpdateState.resumedCount > 0) {
                    UpdateState.updateDialogEvent.postValue(Event(true))
                } else {
                    appUpdateManager.completeUpdate()
                }
            }
            5 -> {
                UpdateState.logger.log { "update failed" }
            }
            6 -> {
                UpdateState.logger.log { "install status: canceled" }
            }
            4 -> {
                UpdateState.logger.log { "install status: installed" }
                // The listener stored here is the one UpdateCheckFunction registered when it
                // created this instance.
                appUpdateManager.unregisterListener(UpdateState.installListener!!)
            }
            1 -> {
                UpdateState.logger.log { "install status: pending" }
            }
        }
    }

}

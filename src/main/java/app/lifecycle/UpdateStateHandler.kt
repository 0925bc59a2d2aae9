/*
 * Handles update info that is queried again when MainActivity resumes. Only kind 0 does anything,
 * and it casts result to AppUpdateInfo.
 */
package app.lifecycle

import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions as UpdateOptions
import app.event.Event
import logging.AppLogger

internal class UpdateStateHandler(private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val updateInfo = result as UpdateInfo
                // With type 1 chosen, an availability of 3 starts the type 1 flow again, so each
                // resume brings the prompt back.
                if (updateInfo.isUpdateTypeAllowed(1) && UpdateState.updateType == 1 && updateInfo.updateAvailability() == 3) {
                    UpdateState.updateLauncher?.let { updateLauncher ->
                        AppLogger.Forest.log { "repeat pop up update" }
                        UpdateState.appUpdateManager?.startUpdateFlowForResult(
                                updateInfo,
                                updateLauncher,
                                UpdateOptions.newBuilder(1).build()
                        )
                    }
                } else if (updateInfo.isUpdateTypeAllowed(0) && UpdateState.updateType == 0 && updateInfo.installStatus() == 11) {
                    AppLogger.Forest.log { "update downloaded" }
                    // This follows the same rule as AppUpdateStateListener for status 11: with an
                    // activity resumed the UI is asked to show its dialog, otherwise the install
                    // completes at once.
                    if (UpdateState.resumedCount > 0) {
                        UpdateState.updateDialogEvent.postValue(Event(true))
                    } else {
                        UpdateState.appUpdateManager?.completeUpdate()
                    }
                }
            }
        }
    }

}

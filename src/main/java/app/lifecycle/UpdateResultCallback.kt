/*
 * Handles the update flow's activity result. An ok (-1) or canceled (0) result stamps
 * show_update_time, which postpones the next check by seven days; any other code is only logged.
 */
package app.lifecycle

import androidx.activity.result.ActivityResult as ResultData
import androidx.activity.result.ActivityResultCallback as ResultCallback

class UpdateResultCallback : ResultCallback<ResultData> {

    override fun onActivityResult(activityResult: ResultData) {
        when (activityResult.resultCode) {
            -1 -> {
                UpdateState.saveShowUpdateTime()
                UpdateState.logger.log { "update result: ok" }
            }
            0 -> {
                UpdateState.saveShowUpdateTime()
                UpdateState.logger.log { "update result: canceled" }
            }
            else -> {
                UpdateState.logger.log { "update failed" }
            }
        }
    }

}

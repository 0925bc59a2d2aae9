/*
 * Plain mutable fields with no locking. markStage overwrites the stage, so only the latest stage
 * is kept, starting from 0.
 */
package ad

import android.content.Context

/**
 * Start-up state the ad code tracks: the app context, whether a download has ever started (pref
 * download_start_key, read by App) and the start-up stage the launcher reached.
 */
object AdTrackState {
    var context: Context? = null
    var downloadStarted = false
    var stage = 0

    fun markStage(stage: Int) {
        this.stage = stage
    }
}

/*
 * Holds the process-wide state shared by the update classes: the launcher and manager, the chosen
 * update type, the active install listener and a count of resumed activities.
 */
package app.lifecycle

import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import app.base.UserPrefs
import app.event.Event
import logging.AppLogger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.install.InstallStateUpdatedListener

internal object UpdateState {

    @JvmField
    var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    var appUpdateManager: UpdateManager? = null

    var isInitialized = false

    var updateType = -1

    var installListener: AppUpdateStateListener? = null

    var resumedCount = 0

    private val listeners = ArrayList<InstallStateUpdatedListener>()

    /** Listeners that hear every install state of the update (AppUpdateStateListener forwards). */
    fun listeners(): MutableList<InstallStateUpdatedListener> = listeners

    /**
     * The getter applies the AppUpdate tag again on every access, so each log call made through it
     * carries that tag.
     */
    val logger: AppLogger.Forest
        get() = AppLogger.Forest.apply { tag("AppUpdate") }

    @JvmStatic
    val updateDialogEvent = MutableLiveData(Event(false))

    /**
     * Stamping this time makes MainActivityLifecycleCallbacks skip checks for the next seven days;
     * apply writes the value asynchronously.
     */
    fun saveShowUpdateTime() {
        val currentTimeMillis = System.currentTimeMillis()
        val editor = UserPrefs.appPrefs.edit()
        editor.putLong("show_update_time", currentTimeMillis)
        editor.apply()
    }

}

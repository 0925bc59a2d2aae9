/*
 * Decides, once the update manager returns AppUpdateInfo, whether to start an update flow and of
 * which type. It parses the update_info JSON from remote config into an UpdateBean and picks the
 * first UpdateCore whose version range covers 2020051852. It then compares that entry's priority,
 * staleness threshold and type with what the store reports. The chosen type, 0, 1 or -1 for none,
 * is stored in UpdateState.updateType for later resumes, and the flow runs through the launcher
 * that MainActivityLifecycleCallbacks registered.
 */
package app.lifecycle

import android.text.TextUtils
import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions as UpdateOptions
import app.config.RemoteConfigManager as PrefsReader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import free.video.downloader.converter.music.helper.UpdateBean
import free.video.downloader.converter.music.helper.UpdateCore

internal class UpdateCheckFunction(
        private val appUpdateManager: UpdateManager
) : Function1<UpdateInfo, Unit> {

    override fun invoke(appUpdateInfo: UpdateInfo) {
        UpdateState.logger.log { "appUpdateInfo: $appUpdateInfo" }
        var updateType = -1
        val updateJson = PrefsReader.getString("update_info", "")
        // Missing or malformed JSON yields null. That leaves the type at -1 without stamping
        // show_update_time, so the next MainActivity creation checks again.
        val updateInfo = if (!TextUtils.isEmpty(updateJson)) {
            try {
                Gson().fromJson(updateJson, object : TypeToken<UpdateBean>() {})
            } catch (throwable: Throwable) {
                null
            }
        } else {
            null
        }
        var currentUpdateCore: UpdateCore? = null
        if (updateInfo != null) {
            val updateCoreList = updateInfo.updateCoreList
            if (!updateCoreList.isNullOrEmpty()) {
                currentUpdateCore = updateCoreList.firstOrNull {
                    it.minVersion <= 2020051852L && 2020051852L <= it.maxVersion
                }
            }
        }
        if (currentUpdateCore != null) {
            val immediateUpdateEnabledWithHour = appUpdateInfo.clientVersionStalenessDays() ?: -1
            // Example: store priority 3 against entry priority 2 passes, but staleness 5 against a
            // threshold of 7 fails, so the time is stamped and no flow starts. A null staleness
            // becomes -1 and fails any threshold of 0 or more.
            if (appUpdateInfo.updatePriority() >= currentUpdateCore.updatePriority && immediateUpdateEnabledWithHour >= currentUpdateCore.stalenessDays) {
                // When both types are allowed, the entry's type is used if it is 0 or 1. When the
                // store allows only one type, the entry's type is used only if it matches that
                // one.
                if (appUpdateInfo.isUpdateTypeAllowed(1) && appUpdateInfo.isUpdateTypeAllowed(0)) {
                    val coreUpdateType = currentUpdateCore.updateType
                    updateType = when {
                        coreUpdateType == 0 -> 0
                        coreUpdateType == 1 -> 1
                        else -> updateType
                    }
                } else if (!appUpdateInfo.isUpdateTypeAllowed(1) && appUpdateInfo.isUpdateTypeAllowed(0) && currentUpdateCore.updateType == 0) {
                    updateType = 0
                } else if (appUpdateInfo.isUpdateTypeAllowed(1) && currentUpdateCore.updateType == 1) {
                    updateType = 1
                }
            } else {
                UpdateState.saveShowUpdateTime()
            }
        }
        UpdateState.updateType = updateType
        if (updateType != 0 && updateType != 1) {
            UpdateState.logger.log { "no need to update" }
        } else {
            UpdateState.updateLauncher?.let { updateLauncher ->
                if (updateType == 0) {
                    // Unregistering the previous listener keeps a repeated check from delivering
                    // each install state twice.
                    UpdateState.installListener?.let { appUpdateManager.unregisterListener(it) }
                    val listener = AppUpdateStateListener(appUpdateManager)
                    UpdateState.installListener = listener
                    appUpdateManager.registerListener(listener)
                }
                UpdateState.logger.log { "start update task" }
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateLauncher,
                        UpdateOptions.newBuilder(UpdateState.updateType).build()
                )
            }
        }
    }

}

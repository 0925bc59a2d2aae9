/*
 * Drives the in-app update check from activity lifecycle events. Creating MainActivity registers
 * the result launcher that UpdateCheckFunction later uses, and starts a check only when
 * show_update_time is more than seven days old. Every resume and pause adjusts
 * UpdateState.resumedCount, which decides between a dialog and an immediate install. Resuming
 * MainActivity while update type 0 or 1 is pending queries the update info again. Destroying
 * MainActivity drops the launcher so that the next instance registers its own.
 */
package app.lifecycle

import app.base.EventAgent
import app.base.UserPrefs
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as StartIntentSenderContract
import android.app.Activity
import android.app.Application
import android.os.Bundle
import free.video.downloader.converter.music.main.MainActivity

class MainActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (UpdateState.updateLauncher == null && MainActivity::class.java.isInstance(
                activity
            )
        ) {
            // Nothing is registered on the first run, so no check happens until a later launch.
            if (EventAgent.isFirstRun) {
                return
            }
            val compatActivity = activity as? CompatActivity ?: return
            // registerForActivityResult must be called before the activity reaches STARTED, which
            // is why the launcher is registered in onActivityCreated.
            UpdateState.updateLauncher = compatActivity.registerForActivityResult(StartIntentSenderContract(), UpdateResultCallback())
            // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days. With no stored time the
            // default of 0 makes the difference huge, so the first eligible launch always checks.
            if (System.currentTimeMillis() - UserPrefs.appPrefs.getLong(
                    "show_update_time",
                    0L
                ) > 604800000
            ) {
                val appUpdateManager = UpdateState.appUpdateManager
                UpdateState.logger.log { "check update" }
                appUpdateManager?.appUpdateInfo?.addOnSuccessListener(
                    UpdateCheckFunction(
                        appUpdateManager
                    )::invoke
                )
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        UpdateState.updateLauncher.let {
            if (MainActivity::class.java.isInstance(activity)) {
                UpdateState.updateLauncher = null
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityResumed(activity: Activity) {
        UpdateState.resumedCount++
        if (MainActivity::class.java.isInstance(activity)) {
            if (UpdateState.updateType == 1 || UpdateState.updateType == 0) {
                UpdateState.appUpdateManager?.appUpdateInfo
                    ?.addOnSuccessListener(UpdateStateHandler(0)::invoke)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        UpdateState.resumedCount--
    }

}

/*
 * Starts the startup init work whenever an activity other than StartupActivity or
 * AllDownloadPermissionActivity is created, and ignores every other lifecycle event.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity
import free.video.downloader.converter.music.view.activity.StartupActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object StartupLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // StartupActivity 和 AllDownloadPermissionActivity 不触发初始化
        if (activity !is StartupActivity && activity !is AllDownloadPermissionActivity) {
            // The holder is built from the application context rather than from the activity.
            val context = activity.applicationContext
            // Each creation launches a new coroutine on a main-thread scope. Repeat launches are
            // cheap because StartupInitTask skips work that is already recorded.
            MainScope().launch {
                StartupInitTask(context).triggerInitDataTask()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }
}

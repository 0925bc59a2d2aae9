/*
 * Records the first time the download record list becomes non-empty. Once attached, recordObserver
 * sets AdTrackState.downloadStarted, saves download_start_key in prefs and logs. All of the
 * activity lifecycle callbacks are empty.
 */
package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ad.AdTrackState
import androidx.lifecycle.Observer
import app.base.ServiceProvider
import com.synerix.android.downloader.db.task.NovaTask
import logging.AppLogger
import prefs.PrefsUtils

/**
 * Registered by App on the activities and on the download records: once a download record exists,
 * the "a download has started" state that App reads at start (download_start_key) is kept.
 */
object StartupLifecycleCallbacksProvider : Application.ActivityLifecycleCallbacks {

    val recordObserver = Observer<List<NovaTask>> { records ->
        val context = AdTrackState.context
        // Once the flag is set, later emissions skip the write. A null or empty list, or a null
        // context, leaves the flag unset, so a later emission can still record it.
        if (!records.isNullOrEmpty() && !AdTrackState.downloadStarted && context != null) {
            AdTrackState.downloadStarted = true
            PrefsUtils.putBoolean(context, "download_start_key", true)
            AppLogger.d(ServiceProvider(2))
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

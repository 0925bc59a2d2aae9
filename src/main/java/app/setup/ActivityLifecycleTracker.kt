/*
 * Tracks started activities to detect hot starts and foreground state, sharing its flags with its
 * creator through Ref.BooleanRef holders so both sides see changes. onActivityStarted counts the
 * activity and arms a one-shot check for the app's own classes; the next onActivityResumed
 * consumes it and reports a hot start when at most one activity is started, unless a skip flag
 * absorbs that resume. onActivityStopped lowers the count, and both update the downloader's
 * foreground state.
 */
package app.setup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.launch.AppStartTracker
import app.state.AppFlags
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import free.video.downloader.converter.music.view.activity.A4LinkActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import kotlin.jvm.internal.Ref
import storage.SdCardHelper as PendingState

class ActivityLifecycleTracker(
    private val firstCreated: Ref.BooleanRef,
    private val restoredFromState: Ref.BooleanRef,
    private val app: App,
    private val pendingResumeCheck: Ref.BooleanRef,
    private val skipMainResume: Ref.BooleanRef,
    private val skipOtherResume: Ref.BooleanRef
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the first created activity records whether it was restored from saved state.
        if (firstCreated.element) {
            return
        }
        firstCreated.element = true
        restoredFromState.element = savedInstanceState != null
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        val className = activity.javaClass.name
        if (!className.startsWith("free.video.downloader.converter.music", false)) {
            return
        }

        if (!pendingResumeCheck.element) {
            return
        }
        // Cleared before any branch, so only the first resume after each start is checked.
        pendingResumeCheck.element = false

        val simpleName = activity.javaClass.simpleName

        if (simpleName == "MainActivity") {
            val skipMain = skipMainResume
            // A set skip flag swallows exactly one MainActivity resume and is then reset.
            if (skipMain.element) {
                skipMain.element = false
                return
            }

            // A count of 1 means this is the only started activity, i.e. the app came back from
            // the background; moving from Main to LinkActivity gives 2 because Android starts the
            // new activity before stopping the old one.
            if (app.activityCount <= 1) {
                AppStartTracker.track("hot")
            }

            // Pending downloads are dropped on such a hot start only when AppFlags is off.
            if (
                app.activityCount <= 1 &&
                !AppFlags.isEnabled() &&
                !PendingState.pendingDownloads.isNullOrEmpty()
            ) {
                PendingState.pendingDownloads = null
                PendingState.pendingSource = null
            }
            return
        }

        // These four screens report hot starts like MainActivity but never consult
        // skipOtherResume.
        if (
            simpleName == DownloadingActivity::class.simpleName ||
            simpleName == LinkActivity::class.simpleName ||
            simpleName == A4LinkActivity::class.simpleName ||
            simpleName == LoginActivity::class.simpleName
        ) {
            if (app.activityCount <= 1) {
                AppStartTracker.track("hot")
            }

            if (
                app.activityCount <= 1 &&
                !AppFlags.isEnabled() &&
                !PendingState.pendingDownloads.isNullOrEmpty()
            ) {
                PendingState.pendingDownloads = null
                PendingState.pendingSource = null
            }
            return
        }

        if (app.activityCount <= 1) {
            // skipOtherResume is consumed only by a hot start on some other app screen.
            val skipOther = skipOtherResume
            if (skipOther.element) {
                skipOther.element = false
                return
            }
            AppStartTracker.track("hot")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        app.activityCount++

        val className = activity.javaClass.name
        pendingResumeCheck.element =
            className.startsWith(
                "free.video.downloader.converter.music",
                false
            )

        NovaDownloader.setForeground(app.activityCount > 0)
    }

    override fun onActivityStopped(activity: Activity) {
        app.activityCount--
        NovaDownloader.setForeground(app.activityCount > 0)
    }
}

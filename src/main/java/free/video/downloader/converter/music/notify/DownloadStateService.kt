/*
 * Background service that mirrors NovaDownloader task state into notifications. Each running task
 * gets a progress notification, with the first made foreground, and each newly finished task gets
 * one completion notice. onStartCommand with download_resource registers two observers, each built
 * with this service, on the downloader's streams. A cancel_notifications intent clears
 * notifications, and any other intent stops the service. The companion sets foregroundIds
 * (completion notices already announced) and notifiedIds (non-foreground progress notifications)
 * outlive each service instance. updateNotifications rebuilds both sets on every call.
 */
package free.video.downloader.converter.music.notify

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.base.EventAgent
import base.Formatter
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlinx.coroutines.launch
import media.VideoTaskInfo
import notifier.SingleDataObserver
import notifier.UpdateAllDataObserver
import app.ui.util.hasNotificationPermission
import prefs.PrefsUtils
import app.common.PlayTaskHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min

class DownloadStateService : Service() {

    /**
     * This is looked up lazily because the service's context is not attached yet while field
     * initializers run.
     */
    private val notificationManagerLazy =
        lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    /**
     * This guards against registering the same observers twice and tells onDestroy and the failure
     * path whether to unregister.
     */
    private var listening = false
    private val singleDataObserver = SingleDataObserver(this)
    private val updateAllObserver = UpdateAllDataObserver(this)

    val notificationManager: NotificationManager get() = notificationManagerLazy.value

    /**
     * Caches play info per notification id, so createPlayInfo runs once per task instead of on
     * every progress update.
     */
    private val pendingActivities = hashMapOf<Int, VideoTaskInfo>()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val group = NotificationChannelGroup(
                "nova_download_group",
                getString(R.string.title_group_download)
            )
            notificationManager.createNotificationChannelGroup(group)
            val downloadingChannel = NotificationChannel(
                "nova_downloading",
                getString(R.string.downloading),
                NotificationManager.IMPORTANCE_LOW
            )
            downloadingChannel.group = group.id
            downloadingChannel.enableVibration(false)
            downloadingChannel.enableLights(false)
            val completedChannel = NotificationChannel(
                "nova_download_completed",
                getString(R.string.channel_nova_ntf),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            completedChannel.enableVibration(true)
            notificationManager.createNotificationChannel(downloadingChannel)
            notificationManager.createNotificationChannel(completedChannel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val isCancel = intent?.getBooleanExtra("cancel_notifications", false) == true
        if (isCancel) {
            // This drops the foreground progress notification and every announced completion.
            // foregroundIds is not cleared, so those tasks are not announced again.
            stopForeground(STOP_FOREGROUND_REMOVE)
            foregroundIds.forEach {
                notificationManager.cancel(it)
            }
        } else if (intent?.getBooleanExtra("download_resource", false) == true) {
            if (!listening) {
                // Without notification permission this request registers nothing and leaves the
                // service running.
                if (hasNotificationPermission()) {
                    listening = true
                    NovaDownloader.singleDataChanged.observeForever(singleDataObserver)
                    NovaDownloader.updateAllData.observeForever(updateAllObserver)
                }
            }
        } else {
            // An intent with neither flag stops the service.
            stopSelf()
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingActivities.clear()
        if (listening) {
            NovaDownloader.singleDataChanged.removeObserver(singleDataObserver)
            NovaDownloader.updateAllData.removeObserver(updateAllObserver)
            listening = false
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    fun updateNotifications(realTasks: CopyOnWriteArrayList<NovaTask>?) {
        val appInstance = App.instance
        // When App.instance is null, the setting cannot be read, so notifications are shown as if
        // enabled; it defaults to true.
        if (appInstance == null || PrefsUtils.getBoolean(appInstance, "download_notification_enabled", true)) {
            val foregroundRemovedIds = mutableSetOf<Int>()
            // A completion notice whose task is no longer in the list is cancelled and forgotten,
            // so it could be announced again if the task reappears.
            foregroundIds.forEach { id ->
                var has = false
                realTasks?.forEach {
                    if (notificationId(it) == id) {
                        has = true
                        return@forEach
                    }
                }
                if (!has) {
                    notificationManager.cancel(id)
                    foregroundRemovedIds.add(id)
                }
            }
            if (foregroundRemovedIds.isNotEmpty()) {
                foregroundIds.removeAll(foregroundRemovedIds)
            }
            if (!realTasks.isNullOrEmpty()) {
                realTasks.filter { it.isComplete }.filter {
                    // Only tasks started after the app process started are announced, so
                    // completions from earlier sessions stay silent.
                    it.downloadStartTime > App.startTimeMillis
                }.forEach { task ->
                    if (foregroundIds.add(notificationId(task))) {
                        App.instance?.appScope?.launch {
                            notifyTaskCompletion(
                                task,
                                this@DownloadStateService
                            )
                        }
                    }
                }
                realTasks.filter {
                    it.isRunning
                }.let { runningTasks ->
                    if (runningTasks.isEmpty()) {
                        cancelAllNotifications()
                        stopForeground(STOP_FOREGROUND_REMOVE)
                        return
                    } else {
                        // presentIds is a snapshot of the progress ids posted last time. Each id
                        // shown again is removed, and the leftovers are cancelled below. Example:
                        // previous {A,B}, running [C,A] makes C foreground and A posted, leaving
                        // {B} to cancel.
                        val presentIds = notifiedIds.toMutableSet()
                        notifiedIds.clear()
                        runningTasks.forEachIndexed { index, task ->
                            try {
                                // Only the first running task holds the foreground slot, and it is
                                // never put in notifiedIds.
                                showTaskNotification(task, index == 0)
                                presentIds.remove(notificationId(task))
                            } catch (th: Throwable) {
                                cancelAllNotifications()
                                if (listening) {
                                    NovaDownloader.singleDataChanged.removeObserver(singleDataObserver)
                                    NovaDownloader.updateAllData.removeObserver(updateAllObserver)
                                    listening = false
                                }
                                stopSelf()
                                return
                            }
                        }
                        presentIds.forEach {
                            notificationManager.cancel(it)
                        }
                    }
                }
            } else {
                // A null or empty list means nothing to show, so all progress notifications and
                // the foreground state are removed.
                cancelAllNotifications()
                stopForeground(STOP_FOREGROUND_REMOVE)
                return
            }
        }
    }

    fun showTaskNotification(realTask: NovaTask, isForeground: Boolean) {
        val soFar = realTask.mergeBytesSoFar
        val total = realTask.mergeTotalSize
        val progressDescription = "${
            Formatter.progressOnDownload(
                realTask.mergeBytesSoFar,
                "%.1f"
            )
        }/${Formatter.progressOnDownload(realTask.mergeTotalSize, "%.1f")}"
        // The progress is a percentage capped at 100, so 250 of 1000 bytes gives 25. An unknown
        // total of 0 gives 0 instead of dividing by zero.
        val progress = if (total == 0L) {
            0
        } else {
            min(100, (soFar * 100 / total).toInt())
        }
        val speed = Formatter.progressOnDownload(realTask.mergeSpeed, "%.2f") + "/s"

        // A cached entry takes priority; a fresh result is stored below only when it is non-null.
        val videoInfo = pendingActivities[notificationId(realTask)] ?: PlayTaskHelper.createPlayInfo(realTask)

        val playVideoPI = if (videoInfo != null) {
            pendingActivities[notificationId(realTask)] = videoInfo
            val playIntent = VidmaVideoActivity.Launcher.buildIntent(
                this,
                videoInfo,
                "DownloadStateService",
                realTask.taskId,
                realTask.fromChannel
            )
            // A new request code per call keeps the play PendingIntents from replacing one
            // another. If creation throws, the play button gets no intent.
            try {
                PendingIntent.getActivity(
                    this,
                    ++pendingIntentCount,
                    playIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } catch (th: Throwable) {
                null
            }
        } else {
            null
        }

        val notificationBuilder = NotificationCompat.Builder(
            this, "nova_downloading"
        ).setSmallIcon(R.drawable.ic_nav_download).setOnlyAlertOnce(true)
        // The collapsed and expanded views use the same layout and data. The play button shows
        // only for cache-type tasks that can already play.
        notificationBuilder.setCustomContentView(
            RemoteViews(packageName, R.layout.layout_download_ntf).apply {
                setTextViewText(R.id.title, realTask.name)
                setTextViewText(R.id.percentage_size, speed)
                setTextViewText(R.id.progress_size, progressDescription)
                setProgressBar(R.id.progress_bar, 100, progress, false)
                if (realTask.isCacheType && realTask.canPlay()) {
                    setViewVisibility(R.id.button_play, View.VISIBLE)
                    setOnClickPendingIntent(
                        R.id.button_play,
                        playVideoPI
                    )
                } else {
                    setViewVisibility(R.id.button_play, View.INVISIBLE)
                }
            })
        notificationBuilder.setCustomBigContentView(
            RemoteViews(packageName, R.layout.layout_download_ntf).apply {
                setTextViewText(R.id.title, realTask.name)
                setTextViewText(R.id.percentage_size, speed)
                setTextViewText(R.id.progress_size, progressDescription)
                setProgressBar(R.id.progress_bar, 100, progress, false)
                if (realTask.isCacheType && realTask.canPlay()) {
                    setViewVisibility(R.id.button_play, View.VISIBLE)
                    setOnClickPendingIntent(
                        R.id.button_play,
                        playVideoPI
                    )
                } else {
                    setViewVisibility(R.id.button_play, View.INVISIBLE)
                }
            })
        // Tapping the notification opens DownloadingActivity; the play button opens the video
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                this,
                1000,
                Intent(this, DownloadingActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // The foreground notification is left out of notifiedIds, so cancelAllNotifications does
        // not touch it; stopForeground removes it instead.
        if (isForeground) {
            startForeground(notificationId(realTask), notificationBuilder.build())
        } else {
            notificationManager.notify(notificationId(realTask), notificationBuilder.build())
            notifiedIds.add(notificationId(realTask))
        }
    }

    /**
     * This cancels only the non-foreground progress notifications and leaves notifiedIds as it is.
     */
    fun cancelAllNotifications() {
        notifiedIds.forEach {
            notificationManager.cancel(it)
        }
    }

    companion object {
        /**
         * These are static, so the ids survive the service being destroyed and recreated.
         */
        private val foregroundIds = LinkedHashSet<Int>()
        private val notifiedIds = LinkedHashSet<Int>()

        /**
         * Combining the start time with the task id normally gives a restarted download a
         * different notification id.
         */
        fun notificationId(task: NovaTask) = (task.taskId + task.downloadStartTime).hashCode()

        /**
         * This only ever grows, and it wraps to negative after Int.MAX_VALUE increments.
         */
        private var pendingIntentCount = 0
    }

    /**
     * The system calls this when the foreground service passes its time limit. The service stops
     * and logs which of the two timeout callbacks fired.
     */
    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        stopSelf()
        EventAgent.logEventName("dev_ntf_service_timeout1")
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        stopSelf()
        EventAgent.logEventName("dev_ntf_service_timeout2")
    }

}

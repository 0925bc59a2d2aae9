/*
 * Builds an intent for the downloads screen and a notification on the completed channel, then
 * posts it under the task's notification id.
 */
package free.video.downloader.converter.music.notify

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadingActivity

/** Posts the finished task's notification on the completed channel; a tap opens the downloads list. */
suspend fun notifyTaskCompletion(task: NovaTask, service: DownloadStateService) {
    // Using the task's notification id as request code keeps PendingIntents of tasks with
    // different ids apart; FLAG_IMMUTABLE is required from Android 12.
    val open = PendingIntent.getActivity(
        service, DownloadStateService.notificationId(task), Intent(service, DownloadingActivity::class.java),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    // Auto-cancel below dismisses the notification once it is tapped.
    val notification = NotificationCompat.Builder(service, "nova_download_completed")
        .setSmallIcon(R.drawable.ic_nav_download)
        .setContentTitle(task.name)
        .setContentText(service.getString(R.string.download_completed_tap))
        .setContentIntent(open)
        .setAutoCancel(true)
        .build()
    // Posting again with the same id replaces the earlier notification rather than adding a second
    // one.
    service.notificationManager.notify(DownloadStateService.notificationId(task), notification)
}

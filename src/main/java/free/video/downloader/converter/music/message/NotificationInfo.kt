/*
 * A mutable set of channel settings and content, filled field by field before a notification is
 * built; the defaults come from the compat library's constants.
 */
package free.video.downloader.converter.music.message

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** What a push notification shows, and its channel. */
class NotificationInfo {
    /**
     * Empty until set; the channel name and description also start blank.
     */
    var channelId = ""
    var channelName = ""
    var channelDescription = ""
    var channelImportance = NotificationManagerCompat.IMPORTANCE_DEFAULT
    var channelEnableVibrate = true
    var channelLockScreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
    var priority = NotificationCompat.PRIORITY_DEFAULT
    var color = 0
    var smallIconResId = 0
    var largeIconResId = 0
    var notificationId = 0
    var contentTitle = ""
    var contentText = ""
    var largeImageUrl: String? = null
    var intent: PendingIntent? = null
}

/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity. The message's data pairs become intent extras, and its notification part supplies
 * the title, body, image URL and id. A NotificationInfo gathers channel and display settings, and
 * a NotificationCompat builder then reads them back. When an image URL is present, Glide loads it
 * and LargeImageTarget receives the builder, manager and info; otherwise the notification is
 * posted at once. New registration tokens are logged.
 */
package free.video.downloader.converter.music.message

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import logging.AppLogger
import notification.LargeImageTarget
import kotlin.random.Random

class FirebaseCloudMessageService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        AppLogger.log { "onMessageReceived: ${message.data}" }
        val intent = Intent(this, MainActivity::class.java)
        val extra = Bundle()
        // Every data pair is copied as a string extra, so MainActivity receives the whole payload.
        message.data.keys.forEach {
            extra.putString(it, message.data[it])
        }
        // This is put after the payload keys, so it overrides any payload entry with the same key.
        extra.putInt("fcm_key", 539100704)
        intent.putExtras(extra)
        val notificationId = message.notification?.tag?.let {
            // The tag is the notification id: tag "42" gives id 42, while a null or empty tag
            // gives a random id from 1000 to 9999. A non-numeric tag makes toInt throw
            // NumberFormatException.
            if (it.isEmpty()) Random.nextInt(1000, 10000) else it.toInt()
        } ?: Random.nextInt(1000, 10000)
        val titleVal = message.notification?.title ?: ""
        val descriptionVal = message.notification?.body ?: ""
        val packageNameVal = message.from ?: ""
        // This stays null when the message carries no image, and that null later selects the
        // direct notify path.
        val imageVal =
            message.notification?.imageUrl?.toString()
        val notificationInfo = NotificationInfo().apply {
            channelId = "tiktok.channel.download"
            channelName = "tiktok.channel.download"
            channelDescription = "tiktok.channel.download"
            channelImportance = NotificationManagerCompat.IMPORTANCE_HIGH
            priority = NotificationCompat.PRIORITY_HIGH
            color = Color.WHITE
            smallIconResId = R.drawable.ic_nav_download
            largeIconResId = R.drawable.ic_nav_download
            this.notificationId = notificationId
            contentTitle = titleVal
            contentText = descriptionVal
            channelDescription = packageNameVal
            largeImageUrl = imageVal
            // The notification id is the request code, so each notification keeps its own
            // PendingIntent and extras.
            this.intent = PendingIntent.getActivity(
                this@FirebaseCloudMessageService,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Post the notification; when a large image is given it is loaded first
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // Below Android O the channel id stays empty, because channels do not exist there and the
        // builder ignores it.
        var channelId = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = notificationInfo.channelId
            val channel = NotificationChannel(
                channelId,
                notificationInfo.channelName,
                notificationInfo.channelImportance
            )
            channel.description = notificationInfo.channelDescription
            // Vibration and lock-screen visibility are not set above, so they take
            // NotificationInfo's own values.
            channel.enableVibration(notificationInfo.channelEnableVibrate)
            channel.lockscreenVisibility = notificationInfo.channelLockScreenVisibility
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        val contentIntent = notificationInfo.intent
        val builder = NotificationCompat.Builder(applicationContext, channelId)
        builder.setContentTitle(notificationInfo.contentTitle)
        builder.setContentText(notificationInfo.contentText)
        builder.setSmallIcon(notificationInfo.smallIconResId)
        // The large icon is decoded from a resource on this thread, before any remote image is
        // loaded.
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, notificationInfo.largeIconResId))
        builder.setContentIntent(contentIntent)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setColor(notificationInfo.color)
        builder.setCategory(NotificationCompat.CATEGORY_SOCIAL)
        builder.setPriority(notificationInfo.priority)
        builder.setVisibility(notificationInfo.channelLockScreenVisibility)
        builder.setAutoCancel(true)
        val largeImageUrl = notificationInfo.largeImageUrl
        // Glide loads the bitmap asynchronously, so posting is left to LargeImageTarget, and
        // returning here keeps the notification from being posted twice.
        if (largeImageUrl != null) {
            Glide.with(this).asBitmap().load(largeImageUrl)
                .into(LargeImageTarget(builder, notificationManager, notificationInfo))
            return
        }
        notificationManager.notify(notificationInfo.notificationId, builder.build())
    }

    override fun onNewToken(token: String) {
        AppLogger.log { "onNewToken: $token" }
        App.instance
    }

    companion object {
        const val defaultFlag = 0

        /** The static int the Java log suppliers read (never used). */
        const val DEFAULT_INT = -1
    }
}

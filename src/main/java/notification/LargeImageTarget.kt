/*
 * Posts a push notification after Glide finishes loading its picture. On success it shows the
 * picture as the big-picture style, and on failure it posts the notification plainly. Both paths
 * use the same id, so the notification is posted once per load.
 */
package notification

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import free.video.downloader.converter.music.message.NotificationInfo

/**
 * Posts a push notification once Glide has loaded its large image (shown as the big picture); a
 * failed load posts it without the image.
 */
@SuppressLint("MissingPermission")
class LargeImageTarget(
    private val builder: NotificationCompat.Builder,
    private val notificationManager: NotificationManagerCompat,
    private val info: NotificationInfo
) : CustomTarget<Bitmap>() {

    /**
     * The style is set on the shared builder before build, so the picture is part of the posted
     * notification.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))
        notificationManager.notify(info.notificationId, builder.build())
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed image load still posts the notification, just without the picture.
        notificationManager.notify(info.notificationId, builder.build())
    }

    /**
     * Nothing to release here, because the bitmap was only handed to the notification builder.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

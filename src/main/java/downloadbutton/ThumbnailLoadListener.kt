/*
 * A Glide listener for the button's thumbnail request. It only sets thumbnailVisible and may
 * relayout, and it returns false in both callbacks, so Glide still delivers the result to its
 * target.
 */
package downloadbutton

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import java.lang.ref.WeakReference

/**
 * The thumbnail of the found media: when it is ready for the URL still current, while the
 * activity lives, the button shows it (thumbnailVisible) and relayouts; a failure keeps it hidden.
 */
class ThumbnailLoadListener(
    private val button: DownloadVideoButton,
    private val url: String?,
    private val activityRef: WeakReference<FragmentActivity>,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        button.thumbnailVisible = false
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val activity = activityRef.get()
        // If the activity is destroyed, or the button now shows another URL, a late result leaves
        // the button as it is.
        if (activity == null || activity.isDestroyed || button.currentUrl != url) return false
        button.thumbnailVisible = true
        // In other states only the flag changes, and no relayout happens here.
        if (button.btnStatus == BtnStatus.COMPLETE) button.updateLayout()
        return false
    }
}

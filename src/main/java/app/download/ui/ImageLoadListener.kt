package app.download.ui

import android.net.Uri
import logging.AppLogger
import com.synerix.android.downloader.db.task.NovaTask
import com.bumptech.glide.Glide
import free.video.downloader.converter.music.downloading.DownloadResultActivity

/**
 * Load callbacks for the thumbnail request; a and c only log.
 */
class ImageLoadListener(
    val activity: DownloadResultActivity,
    val task: NovaTask
) : J2.h_2.b_2 {

    override fun a(request: J2.h_2) {
        AppLogger.log { "onStart" }
    }

    /**
     * Loads the thumbnail from task.localUri into ivThumbnail instead of using the result passed
     * in.
     */
    override fun b(request: J2.h_2, result: J2.f_2) {
        val requestManager = Glide.with(activity.binding.ivThumbnail)
        val uri = Uri.parse(task.localUri)
        val requestBuilder = requestManager.load(uri)
        requestBuilder.into(activity.binding.ivThumbnail)
    }

    override fun c(request: J2.h_2, result: J2.o_2) {
        AppLogger.log { "onError" }
    }
}

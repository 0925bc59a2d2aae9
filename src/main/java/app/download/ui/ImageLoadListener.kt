/*
 * Coil listener for the result screen's thumbnail, attached to the request by MultiStepDispatcher
 * kind 0.
 */
package app.download.ui

import android.net.Uri
import logging.AppLogger
import com.synerix.android.downloader.db.task.NovaTask
import com.bumptech.glide.Glide
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import free.video.downloader.converter.music.downloading.DownloadResultActivity

/**
 * Load callbacks for the thumbnail request; onStart and onError only log.
 */
class ImageLoadListener(
    val activity: DownloadResultActivity,
    val task: NovaTask
) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
        AppLogger.log { "onStart" }
    }

    /**
     * The Coil result is not used; instead Glide loads task.localUri, parsed as a Uri, into
     * ivThumbnail, replacing the image Coil drew.
     */
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        val requestManager = Glide.with(activity.binding.ivThumbnail)
        val uri = Uri.parse(task.localUri)
        val requestBuilder = requestManager.load(uri)
        requestBuilder.into(activity.binding.ivThumbnail)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        AppLogger.log { "onError" }
    }
}

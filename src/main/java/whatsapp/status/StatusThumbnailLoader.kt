/*
 * Caches one JPEG thumbnail per video under the app's external files folder, named after the video
 * with its extension swapped for jpg. retrieveVideoThumbnail decodes the first frame through
 * loadVideoFrame and writes it once; getVideoThumbnailUri never creates a file and returns one
 * only when it already exists and the VIDEO flag is set, so it gives null until a write has
 * happened.
 */
package whatsapp.status

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import app.callbacks.MultiSupplier
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.videoFrameMicros
import com.synerix.android.appcontext.AppContextHolder
import logging.AppLogger
import options.Flags
import java.io.File
import java.io.FileOutputStream

object StatusThumbnailLoader {
    private val imageLoader by lazy(MultiSupplier(4))

    // replaces everything after the last "." with "jpg"
    fun replaceExtensionWithJpg(url: String): String {
        // For example "clip.mp4" becomes "clip.jpg"; only the last dot counts, and a name without
        // a dot comes back unchanged.
        val endIndex = url.lastIndexOf(".")
        if (endIndex == -1) return url
        return url.replaceRange(endIndex + 1, url.length, "jpg")
    }

    fun getVideoThumbnailUri(videoUrl: String, options: Flags): Uri? {
        if (options.has(Flags.VIDEO) && videoUrl.isNotEmpty()) {
            val context = AppContextHolder.appContext
            val waFolder = File(context.getExternalFilesDir(null), "video_thumbnails")

            val name = replaceExtensionWithJpg(videoUrl)
            val targetFile = File(waFolder, name)
            if (targetFile.exists()) {
                return Uri.fromFile(targetFile)
            }
        }
        return null
    }

    suspend fun loadVideoFrame(videoUrl: String?): ImageResult? {
        if (videoUrl == null || videoUrl.isEmpty()) {
            return null
        }

        val context = AppContextHolder.appContext
        val r = ImageRequest.Builder(context)
            .data(videoUrl)
            .videoFrameMicros(0)
            .size(360, 360)
            .build()
        return (imageLoader as ImageLoader).execute(r)
    }

    suspend fun retrieveVideoThumbnail(uri: String, url: String) {
        val context = AppContextHolder.appContext
        val waFolder = File(context.getExternalFilesDir(null), "video_thumbnails")
        waFolder.mkdirs()
        val name = replaceExtensionWithJpg(url)
        val targetFile = File(waFolder, name)
        if (targetFile.exists()) {
            AppLogger.tag("wa-status")
            AppLogger.log { "->retrieveVideoThumbnail exist $targetFile" }
            return
        }
        try {
            // The frame is read from uri but the file is named from url, so a later call with the
            // same url reuses the saved file whatever uri it gets.
            val videoFrame = loadVideoFrame(uri)
            // A null result or a drawable that is not a BitmapDrawable ends the call without
            // writing a file.
            val bitmap = (videoFrame?.drawable as? BitmapDrawable)?.bitmap ?: return
            FileOutputStream(targetFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            AppLogger.tag("wa-status")
            AppLogger.log { "->retrieveVideoThumbnail save to $targetFile" }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}

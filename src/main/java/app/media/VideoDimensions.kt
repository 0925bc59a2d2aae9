/*
 * One blocking metadata read per call; the retriever is released in finally on every path.
 */
package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

/** Reads a media file's video size (width, height); (0, 0) when it can't be read. */
object VideoDimensions {
    fun read(context: Context, mediaUri: String): Pair<Int, Int> {
        val retriever = MediaMetadataRetriever()
        return try {
            val uri = Uri.parse(mediaUri)
            // Plain paths such as "/sdcard/a.mp4" (no scheme) and file: URIs are opened by path;
            // other schemes go through the context.
            if (uri.scheme == null || uri.scheme == "file") retriever.setDataSource(uri.path ?: mediaUri)
            else retriever.setDataSource(context, uri)
            // Missing or non-numeric metadata gives 0 for that dimension alone.
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            Pair(width, height)
        } catch (e: Exception) {
            // Any failure while opening or reading yields (0, 0), the same as a file with no size
            // tags.
            Pair(0, 0)
        } finally {
            retriever.release()
        }
    }
}

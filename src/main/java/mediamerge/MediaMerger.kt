/*
 * Combines a separate video file and audio file into one MP4 in the cache folder. The caller then
 * copies the result to a content URI.
 */
package mediamerge

import android.content.Context
import android.net.Uri
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.File

/** Joins a video and an audio track with FFmpeg (streams copied) and saves a file to a URI. */
object MediaMerger {
    /** The joined file in the cache folder, or null where FFmpeg fails. */
    @JvmStatic
    fun mergeVideoAudio(context: Context, videoPath: String, audioPath: String): File? {
        // The name comes from the video's base name: "/a/clip.webm" becomes "merged_clip.mp4" in
        // the cache. A second merge of the same name overwrites it because of "-y".
        val out = File(context.cacheDir, "merged_" + File(videoPath).nameWithoutExtension + ".mp4")
        // Uses the first video stream of the first input and the first audio stream of the second.
        // "-c copy" means no re-encoding, so the codecs must fit in MP4.
        val code = FFmpeg.execute(
            arrayOf("-y", "-i", videoPath, "-i", audioPath, "-map", "0:v:0", "-map", "1:a:0", "-c", "copy", out.absolutePath)
        )
        // Both a zero exit code and a non-empty output are required. An empty file left by a
        // failed run gives null.
        return if (code == 0 && out.length() > 0) out else null
    }

    /** Copies the file to the URI and removes it; returns the URI. */
    @JvmStatic
    fun saveToUri(context: Context, uri: Uri, file: File): Uri {
        // A null stream from the resolver throws here. The source is deleted only after the copy
        // completes, so a failure keeps it.
        context.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        file.delete()
        return uri
    }
}

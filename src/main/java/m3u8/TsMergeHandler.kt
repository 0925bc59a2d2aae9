/*
 * Copies each segment file, in list order, into the task's target file, then deletes the segments.
 * Success is reported only when every copy finishes.
 */
package m3u8

import android.util.Log
import com.arialyy.aria.core.download.M3U8Entity
import com.arialyy.aria.core.processor.ITsMergeHandler
import download.DownloadItem
import java.io.File

/** Joins the downloaded HLS segments, in order, into the task's file and removes the parts. */
class TsMergeHandler(private val item: DownloadItem) : ITsMergeHandler {
    override fun merge(entity: M3U8Entity, partPath: List<String>): Boolean {
        // The target is overwritten rather than appended to, so an earlier partial merge is
        // replaced.
        val target = File(entity.filePath)
        return try {
            target.outputStream().use { out ->
                for (part in partPath) {
                    val f = File(part)
                    // A missing segment is skipped without error, so the merged file can be
                    // shorter than the list.
                    if (f.exists()) f.inputStream().use { it.copyTo(out) }
                }
            }
            // Segments are deleted only after all copying has succeeded. An exception skips this
            // step and keeps them for another try.
            partPath.forEach { File(it).delete() }
            true
        } catch (e: Exception) {
            // Any I/O failure is logged with the item's source URL and reported as false.
            Log.e("TsMergeHandler", "merge failed for ${item.sourceUrl}", e)
            false
        }
    }
}

/*
 * Helpers for spotting status media files by extension and for showing a toast from a coroutine.
 */
package whatsapp.status

import free.video.downloader.converter.music.App
import android.widget.Toast
import androidx.annotation.StringRes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val imageSuffixes = arrayOf(".gif", ".bmp", ".jpg", ".png", ".webp")

fun File.isMediaFile(): Boolean {
    // Matching is case-sensitive and uses the text after the last dot, so "a.MP4" yields "MP4",
    // which matches neither set.
    val extension = this.name.substringAfterLast(".", "")
    return extension in MediaExtensions.imageExtensions || extension in MediaExtensions.videoExtensions
}

suspend fun showToast(@StringRes res: Int) {
    val context = App.instance?.applicationContext
    withContext(Dispatchers.Main) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }
}

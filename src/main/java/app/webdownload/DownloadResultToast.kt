/*
 * Maps the downloader's result triple to a single toast message.
 */
package app.webdownload

import android.content.Context
import android.widget.Toast
import app.base.ToastUtils
import free.video.downloader.converter.music.R

/** The toast for NovaDownloader.download's result (started, no network, no space). */
fun beautifulToast(context: Context, result: Triple<Boolean, Boolean, Boolean>) {
    // The flags are checked in order, so the first true one wins; when all three are false, as
    // when the downloader has no context, no toast is shown.
    val message = when {
        result.first -> R.string.task_added_to_download
        result.second -> R.string.unable_to_connect_to_internet
        result.third -> R.string.memory_is_not_enough
        else -> return
    }
    ToastUtils.show(Toast.makeText(context, message, Toast.LENGTH_SHORT))
}

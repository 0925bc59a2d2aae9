package app.dialog

import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast
import app.base.ClipboardUtil
import app.base.ToastUtils
import app.dialog.TaskMoreDialog.Companion.resolveFilePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import free.video.downloader.converter.music.R

/**
 * Buttons of the storage path dialog: the right one copies the path to the
 * clipboard and shows a toast, the left one does nothing here.
 */
private class StorageDialogCallback(
    private val dialog: TaskMoreDialog,
    private val path: String?,
) : GuideListener {
    override fun onCancel() {
        val activity = dialog.activity
        // A null resolved path copies an empty string.
        ClipboardUtil.setClipboardText(
            activity,
            activity.getString(R.string.clip_label),
            path.orEmpty(),
        )
        ToastUtils.show(Toast.makeText(activity, activity.getString(R.string.copied), Toast.LENGTH_SHORT))
    }

    override fun onConfirm() {
        // intentionally empty
    }
}

/**
 * Shows a dialog with the file path of [path]. A content URI is resolved to a
 * file path on Dispatchers.IO, any other URI uses its path directly.
 */
suspend fun showStorage(dialog: TaskMoreDialog, path: String) {
    // Content URIs need a MediaStore query, run off the main thread. Any exception becomes "".
    val resolved = if (URLUtil.isContentUrl(path)) {
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                dialog.resolveFilePath(dialog.task.fileType, path)
            }.getOrDefault("")
        }
    } else {
        // This path can be null; orEmpty below then shows an empty text.
        Uri.parse(path).path
    }
    val ctx = dialog.activity
    MessageDialog(ctx).apply {
        titleText = ctx.getString(R.string.file_path_title)
        bodyText = resolved.orEmpty()
        leftText = ctx.getString(R.string.ok)
        leftClickListener = null
        rightText = ctx.getString(R.string.copy)
        // The callback gets the resolved path, so the copied text matches the text shown.
        rightClickListener = CompleteClickListener(StorageDialogCallback(dialog, resolved))
        showIfHidden()
    }
}

/*
 * Copies packagePath to the clipboard under the app's clip label, then shows a short "copied"
 * toast. adapter.host serves as the context for both the clipboard and the toast.
 */
package app.download.ui

import android.widget.Toast
import app.base.ClipboardUtil
import app.base.ToastUtils
import free.video.downloader.converter.music.R

/**
 * The APK confirm dialog's copy button (TaskOpenAction, through ActionClickListener2 kind 0): the
 * package file is not opened from the list; its path goes to the clipboard for the user.
 */
class CachedCallAdapter(private val adapter: TaskListAdapter, private val packagePath: String) {
    fun onCancel() {
        val context = adapter.host
        ClipboardUtil.setClipboardText(context, context.getString(R.string.clip_label), packagePath)
        ToastUtils.show(Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT))
    }
}

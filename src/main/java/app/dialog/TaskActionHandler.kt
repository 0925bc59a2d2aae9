/*
 * Handles a Boolean result for two callers. For the more-actions dialog it shares the task's local
 * file with a MIME type chosen from the file type. For the purchase screen it closes that screen
 * when the value is true.
 */
package app.dialog

import android.widget.Toast
import app.base.ToastUtils
import app.files.FileUris
import app.ui.safeDismiss
import free.video.downloader.converter.music.iap.IapGeneralActivity
import free.video.downloader.converter.music.R

/**
 * Shared callback whose work is picked by [kind]:
 *  - 0: after the file check of [TaskMoreDialog], shares the task's file by its
 *    type and dismisses the dialog
 *  - 1: when [IapGeneralActivity] reports true, hides its progress dialog and
 *    finishes the activity
 */
class TaskActionHandler(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The casts require target to match kind and value to be a non-null Boolean. Kinds
                // other than 0 and 1 do nothing and return Unit.
                val dialog = target as TaskMoreDialog
                val grantedClosure = value as Boolean
                if (!grantedClosure) {
                    dialog.activity.run {
                        // A null URI leaves the run block without sharing, but the dialog is still
                        // dismissed below.
                        val uri = FileUris.getUri(this, dialog.task.localUri) ?: return@run
                        val task = dialog.task
                        when (task.fileType) {
                            1 -> FileUris.share(uri).apply { params.mimeType = "video/*" }.start(this)
                            2 -> FileUris.share(uri).apply { params.mimeType = "image/*" }.start(this)
                            3 -> FileUris.share(uri).apply { params.mimeType = "video/*" }.start(this)
                            else -> ToastUtils.show(Toast.makeText(this, R.string.share_not_supported, Toast.LENGTH_SHORT))
                        }
                    }
                    dialog.safeDismiss()
                }
            }
            1 -> {
                val activity = target as IapGeneralActivity
                val isFail = value as Boolean
                if (isFail) {
                    activity.progressDialog.let {
                        if (it.isShowing) {
                            // runCatching lets the activity still finish even if dismissing the
                            // progress dialog throws.
                            runCatching { it.dismiss() }
                        }
                    }
                    activity.finish()
                }
            }
        }
        return Unit
    }
}

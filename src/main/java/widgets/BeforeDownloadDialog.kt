/*
 * Builds the confirmation as a plain AlertDialog, set up in init and shown through DialogUtils.
 */
package widgets

import android.app.AlertDialog
import android.content.Context
import app.util.DialogUtils
import free.video.downloader.converter.music.R

/**
 * Asks before a download starts; confirming runs onConfirm. source names the place that asked.
 */
class BeforeDownloadDialog(
    context: Context,
    cancelable: Boolean,
    private val onConfirm: () -> Unit,
    val source: String
) : AlertDialog(context) {

    init {
        // cancelable decides whether Back can close the dialog without either button.
        setCancelable(cancelable)
        setMessage(context.getString(R.string.before_download_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.download_btn_label)) { _, _ -> onConfirm() }
        // The Cancel listener does nothing, so the dialog just closes and onConfirm never runs.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel)) { _, _ -> }
    }

    fun display() = DialogUtils.showSafely(this)
}

/*
 * Shows a one-button alert and ties onClose to every way the dialog can close.
 */
package widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import free.video.downloader.converter.music.R

/**
 * Tells that the site's media can't be downloaded; closing it runs onClose (the browser goes back
 * to the home page).
 */
class UnsupportedSiteDialog(
    private val host: FragmentActivity? = null,
    private val onClose: () -> Unit = {},
) : DialogFragment() {

    // The host passed in supplies the dialog's context when given; otherwise the activity the
    // fragment is attached to does.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(host ?: requireActivity())
            .setTitle(R.string.ss_youtube_title)
            .setMessage(R.string.ss_youtube_message)
            .setPositiveButton(R.string.ss_youtube_ok, null)
            .create()

    // onDismiss runs however the dialog closes: the OK button, whose null listener only dismisses,
    // Back, or a touch outside. So onClose runs in each case.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose()
    }
}

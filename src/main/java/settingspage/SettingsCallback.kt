/*
 * Builds and shows a confirmation dialog with cancel and OK buttons for the clear-cookies row.
 */
package settingspage

import android.view.View
import app.callbacks.ClickActionListener
import app.dialog.MessageDialog
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.settings.SettingsActivity

/**
 * Settings row clicks. Kind 0 (clear cookies): asks first; the dialog is the screen's
 * progressDialog, and its confirm button is ClickActionListener's settings kind, which closes it
 * and clears the cookies and web storage.
 */
class SettingsCallback(private val activity: SettingsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every other kind ignores the click.
        if (kind != 0) return
        val dialog = MessageDialog(activity).apply {
            bodyText = activity.getString(R.string.settings_clear_cookies_message)
            leftText = activity.getString(R.string.cancel)
            rightText = activity.getString(R.string.ok)
            rightClickListener = ClickActionListener(activity, 2)
        }
        // Each click builds a new dialog and replaces this field, so the screen holds only the
        // newest one.
        activity.progressDialog = dialog
        dialog.show()
    }
}

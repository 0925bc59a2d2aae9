package app.dialog

import android.content.SharedPreferences
import app.analytics.AnalyticsParams
import storage.SdCardHelper as StorageHelper
import app.ui.safeDismiss
import com.synerix.android.downloader.NovaDownloader

/**
 * Callback for the "move to external SD" button, run after the file check.
 *
 * Logic:
 *  1. log the "click_move_sd" event
 *  2. if write access to the SD card was stored in the "downloader_preferences"
 *     preferences, move the task's file there, else ask for that access
 *  3. dismiss the dialog
 */
class MoveToSdCardAction(
    private val dialog: TaskMoreDialog,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val dlg = dialog
        val activity = dlg.activity
        // True from the file check ends here, with no event logged and no dismiss.
        if (value as Boolean) return Unit

        AnalyticsParams.logEvent(null, "click_move_sd")

        val prefs: SharedPreferences = activity.getSharedPreferences(
            "downloader_preferences", 0
        )
        // Any stored value counts as granted access. Its content is not read here.
        val uri = prefs.getString("local_external_sd_writable_uri", null)
        if (uri != null) {
            NovaDownloader.moveToExternalSDCard(dlg.task)
        } else {
            StorageHelper.requestAccess(activity)
        }
        // Runs in both branches, so the dialog closes whether the file is moved or access is
        // requested.
        dlg.safeDismiss()
        return Unit
    }
}

/*
 * Uses the popup's activity both as the intent's context and as the launcher. The popup is
 * dismissed only after the startActivity call returns.
 */
package ui.parse

import android.content.Intent
import android.view.View
import app.dialog.ArchivePopup
import free.video.downloader.converter.music.history.HistoryActivity

/**
 * The More popup's history row (ArchivePopup passes kind 1): opens the browsing history from the
 * popup's activity, then closes the popup.
 */
class ParseActionListener(val popup: ArchivePopup, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.activity.startActivity(Intent(popup.activity, HistoryActivity::class.java))
        popup.dismissPopup()
    }
}

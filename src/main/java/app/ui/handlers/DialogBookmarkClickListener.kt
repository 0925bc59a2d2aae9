/*
 * Routes clicks by actionType to three unrelated actions. Type 0 switches a WaActivity to tab 1.
 * Type 1 handles a tap on a bookmark row: it returns the bookmark's URL to the hosting
 * BookmarkActivity's caller as result code 10 with a "load_url" extra, then finishes. Any other
 * type closes a RenameTaskDialog after hiding the keyboard.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.base.EventAgent
import app.base.UrlUtils
import app.dialog.RenameTaskDialog
import app.sites.BookmarkItemHolder
import app.util.DialogUtils
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.bookmark.BookmarkActivity
import free.video.downloader.converter.music.view.activity.WaActivity

class DialogBookmarkClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val type = actionType
        when (type) {
            0 -> {
                val activity = target as WaActivity
                activity.selectTab(1)
            }
            1 -> {
                val holder = target as BookmarkItemHolder
                // A row with no bookmark, or an adapter with no listener, makes the tap do
                // nothing.
                val favoriteBean = holder.bookmark ?: return
                val listener = (holder.adapter.listener) ?: return
                // The listener's host must be a BookmarkActivity, or the cast throws.
                val activity = listener.host as BookmarkActivity
                val site = UrlUtils.getSiteName(favoriteBean.url) ?: "NONE"
                val bundle = Bundle()
                bundle.putString("site", site)
                EventAgent.sendPrefixedEvent(bundle, "a1_7_1_more_bookmark_load")
                // Result code 10 and the "load_url" key form the contract with whoever started
                // this activity for a result. HistoryBookmarkClickListener, for one, starts it
                // with request code 102.
                activity.setResult(
                    10, Intent().apply {
                        putExtra("load_url", favoriteBean.url)
                    })
                activity.finish()
            }
            else -> {
                val dialog = target as RenameTaskDialog
                val activity = dialog.context
                val view = dialog.findViewById<View>(R.id.nameInput)
                // The keyboard is hidden before the dialog is dismissed, while the input still
                // belongs to a showing window. If the view is missing, only the dismiss runs.
                if (view != null) {
                    val mm = activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    mm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                DialogUtils.dismissSafely(dialog)
            }
        }
    }
}

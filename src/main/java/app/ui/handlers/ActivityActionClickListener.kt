/*
 * Dispatches a click on actionType to one of two jobs sharing one listener class. Type 0 closes an
 * A4LinkActivity. Any other type treats the target as an ArchivePopup and bookmarks the page open
 * in its web fragment. It saves a FavoriteBean through the database DAO, shows a toast, sends two
 * analytics events and then dismisses the popup.
 */
package app.ui.handlers

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.base.EventAgent
import app.base.ToastUtils
import app.base.UrlUtils
import app.dialog.ArchivePopup
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.FavoriteBean
import free.video.downloader.converter.music.model.NovaDatabase
import free.video.downloader.converter.music.view.activity.A4LinkActivity

class ActivityActionClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val type = actionType
        // Type 0 needs an A4LinkActivity target and every other value an ArchivePopup target; a
        // mismatched pair fails at the cast.
        when (type) {
            0 -> {
                val activity = target as A4LinkActivity
                activity.finish()
            }
            else -> {
                val popup = target as ArchivePopup
                val webFragment = popup.webFragment
                val currentUrl = webFragment.binding?.webViewGroup?.url
                // The fragment must still be attached, since requireContext and getString both
                // depend on it.
                if (webFragment.context != null) {
                    val title = webFragment.pageTitle
                    // A bookmark is only saved when both the page title and the current URL are
                    // known; otherwise the code skips straight to the analytics and dismiss steps.
                    if (title != null && currentUrl != null) {
                        val context = webFragment.requireContext()
                        // If getInstance or getDao yields null, the insert is skipped, but the
                        // toast below is still shown because it sits outside this let.
                        NovaDatabase.getInstance(context)?.getDao()?.let {
                            val name = webFragment.pageTitle!!
                            val uri = currentUrl
                            // The saved record is the title, the URL and the current wall-clock
                            // time in milliseconds.
                            it.insert(
                                FavoriteBean(
                                    name,
                                    uri,
                                    System.currentTimeMillis(),
                                )
                            )
                        }
                        val activity = webFragment.activity
                        val text = webFragment.getString(R.string.vidma_succ_add_bookmark)
                        ToastUtils.show(
                            Toast.makeText(
                                activity,
                                text,
                                Toast.LENGTH_SHORT,
                            )
                        )
                    }
                }
                // These events are sent on every non-zero click, whether or not a bookmark was
                // written.
                EventAgent.sendEvent("addBookmark_click", Bundle())
                // The URL is read again, not taken from currentUrl. When it is null, or
                // getSiteName returns null, the site is reported as "NONE".
                val site = webFragment.binding?.webViewGroup?.url?.let { UrlUtils.getSiteName(it) }
                    ?: "NONE"
                val bundle = Bundle()
                bundle.putString("site", site)
                EventAgent.sendPrefixedEvent(bundle, "a1_7_more_add_bookmark")
                val dialog = target as ArchivePopup
                dialog.dismissPopup()
            }
        }
    }
}

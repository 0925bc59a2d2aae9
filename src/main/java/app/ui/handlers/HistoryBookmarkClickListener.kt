/*
 * Routes clicks by actionType to two navigation actions. Type 0 opens DownloadingActivity from
 * A4LinkActivity and resets the count of recently finished downloads. Any other type opens
 * BookmarkActivity for a result from the ArchivePopup's web fragment, then dismisses the popup.
 */
package app.ui.handlers

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.EventAgent
import app.dialog.ArchivePopup
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.ui.bookmark.BookmarkActivity
import free.video.downloader.converter.music.view.activity.A4LinkActivity

class HistoryBookmarkClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val webPopWin = actionType

        when (webPopWin) {
            0 -> {
                val activity = target as A4LinkActivity
                val bundle = Bundle()
                bundle.putString("type", activity.siteType)
                EventAgent.sendPrefixedEvent(bundle, "a1_7_downloader_down_history")
                val intent = Intent(activity, DownloadingActivity::class.java)
                intent.putExtra("from", "A4LinkActivity")
                activity.startActivity(intent)
                // The counter is cleared in memory and also in the "downloader_preferences" file,
                // so both copies read 0. Mode 0 is Context.MODE_PRIVATE.
                val downloadRecordManager = NovaDownloader.downloadRecordManager
                downloadRecordManager.recentFinishedCount.set(0)
                val sharedPreferences =
                    downloadRecordManager.context.getSharedPreferences("downloader_preferences", 0)
                // apply writes asynchronously, so the stored value may lag briefly behind the
                // in-memory reset.
                sharedPreferences.edit().putInt("recently_download_finished_count", 0).apply()
            }
            else -> {
                val dialog = target as ArchivePopup
                val fragment = dialog.webFragment

                EventAgent.sendEvent("bookmark_click", Bundle())
                EventAgent.sendPrefixedEvent("a1_7_1_more_bookmark_tap")

                // Starting from the fragment sends the result to that fragment's onActivityResult
                // with request code 102. BookmarkActivity replies with result code 10 and
                // "load_url", as set in DialogBookmarkClickListener.
                val intent = Intent(fragment.requireContext(), BookmarkActivity::class.java)
                fragment.startActivityForResult(intent, 102)

                (target as ArchivePopup).dismissPopup()
            }
        }
    }
}

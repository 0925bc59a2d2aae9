/*
 * Handles clicks for two screens chosen by handlerType. Type 0 logs a link-page event with the
 * activity's fromType, opens DownloadingActivity marked as coming from LinkActivity, and zeroes
 * the recently finished download count. Any other type dismisses a DownloadItem dialog through
 * DialogUtils.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.EventAgent
import com.synerix.android.downloader.NovaDownloader
import app.dialog.DownloadItem
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import app.util.DialogUtils

/**
 * Click handler for download history button.
 */
class DownloadHistoryClickListener(private val activity: Any, private val handlerType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The activity must match the chosen type; a mismatch makes the cast throw
        // ClassCastException.
        when (handlerType) {
            0 -> {
                val linkActivity = activity as LinkActivity
                EventAgent.sendLinkPageEvent(Bundle().apply {
                    putString("type", linkActivity.fromType)
                }, "a1_7_downloader_down_history")
                val intent = Intent(linkActivity, DownloadingActivity::class.java)
                intent.putExtra("from", "LinkActivity")
                linkActivity.startActivity(intent)
                // Reset the count of recently finished downloads.
                val downloadRecordManager = NovaDownloader.getDownloadRecordManager()
                // postValue hands the zero to observers asynchronously, so code run right after
                // this line may still read the old value.
                downloadRecordManager.recentlyFinishedCount.postValue(0)
                val sharedPreferences = downloadRecordManager.context.getSharedPreferences(
                    "downloader_preferences",
                    Context.MODE_PRIVATE
                )
                // The stored count is zeroed as well, so the saved preference matches the live
                // value; apply() writes in the background.
                sharedPreferences.edit().putInt("recently_download_finished_count", 0).apply()
            }
            else -> {
                DialogUtils.safeDismiss(activity as DownloadItem)
            }
        }
    }
}

package app.download.flow

import androidx.fragment.app.FragmentActivity
import app.download.ui2.DialogHelper
import app.download.ui2.ParseResultSheet
import app.download.ui2.ResultListener
import app.request.toDownloadRequest
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import download.DownloadItem
import parse.load.ParseType

/**
 * The result sheet of a page the activity shows outside the browser (the login screen's FBDJS
 * finds): the first list opens the sheet, later lists refresh it, a picked item is downloaded.
 */
class DownloadFlow(val activity: FragmentActivity) : ResultListener {
    var sheet: ParseResultSheet? = null

    /** loading: more items may follow, so the sheet shows its loading view. */
    fun showOnUiThread(list: List<DownloadItem>, loading: Boolean) {
        activity.runOnUiThread { show(list, loading) }
    }

    fun show(list: List<DownloadItem>, loading: Boolean) {
        if (activity.isFinishing) return
        val current = sheet
        if (current != null && current.isAdded) {
            current.updateData(list, ParseType.COMMON, loading)
            return
        }
        val created = DialogHelper.createDialog(
            ParseType.COMMON, activity, this, list, activity.title?.toString(), loading, false, null
        ) ?: return
        sheet = created
        created.show(activity.supportFragmentManager, "MyBottomSheet")
    }

    override fun onListUpdated(newList: ArrayList<DownloadItem>, oldList: List<DownloadItem>) {}

    override fun onItemSelected(item: DownloadItem, list: List<DownloadItem>) {
        NovaDownloader.download(item.toDownloadRequest(), DownloadStatsBean(null, "WEB_DIALOG"))
    }
}

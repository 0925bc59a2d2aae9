/*
 * Handles a tap on a row's download button. It looks up the downloader task whose source URL
 * matches the bound item. A fully merged task has its local file opened. Any other merge status
 * shows a still-combining toast. With no matching task, the item and the fragment's list go to its
 * listener and the dialog closes.
 */
package app.downloads.ui

import app.R
import app.base.MediaHelper
import app.base.ToastUtils
import app.databinding.ItemRowBinding
import app.download.ui2.OpenItemCallback
import extractors.MixedDownloadMessage
import logging.AppLogger
import media.info.db.MergeStatus
import com.synerix.android.downloader.NovaDownloader

import android.view.View
import android.widget.Toast

class DownloadClickListener(
    val owner: DownloadItemDelegateHost,
    val binding: ItemRowBinding,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Rows with no bound item ignore the tap.
        val item = binding.item ?: return
        val fragment = owner.actions
        val ctx = fragment.hostActivity
        // The first task with an equal source URL wins, so later duplicates are never consulted.
        val task = NovaDownloader.allTaskList.firstOrNull { it.sourceUrl == item.sourceUrl }
        if (task != null) {
            val mergeStatus = task.mergeStatus
            AppLogger.shared.log(MixedDownloadMessage(mergeStatus, 3))
            if (mergeStatus == MergeStatus.ALL_COMPLETE) {
                val mainScope = MediaHelper.mainScope
                MediaHelper.open(ctx, task.localUri, OpenItemCallback(fragment, item, task))
            } else {
                ToastUtils.show(Toast.makeText(ctx, R.string.app_combining_file, Toast.LENGTH_SHORT))
            }
        } else {
            fragment.listener.onItemSelected(item, fragment.dataList)
            fragment.dismiss()
        }
    }
}

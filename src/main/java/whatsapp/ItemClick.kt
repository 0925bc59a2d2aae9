/*
 * One click handler that serves two screens, picked by which. Case 0 opens a saved status item
 * through MediaAdapter.openItem. The other case acts on the first selected entry of a download
 * picker. It first looks for a NovaDownloader task with the same source URL. A matching task opens
 * its file when merging is complete, or shows a merge hint otherwise. If no task matches, the
 * picker's listener is told of the selection and the picker is dismissed.
 */
package whatsapp

import app.download.ui.TaskOpenAction
import android.view.View
import android.widget.Toast
import app.callbacks.TaskInfoSupplier
import com.synerix.android.downloader.NovaDownloader
import app.databinding.ItemWaSavedBinding as ListItemBinding
import app.downloads.ui.DownloadStatusDelegate
import free.video.downloader.converter.music.R
import download.DownloadItem
import logging.AppLogger
import media.info.db.MergeStatus
import app.savedrecords.WaStatus
import app.base.MediaHelper
import app.base.ToastUtils

/**
 * invoke casts item and status according to which. The public constructors fix the pairing: 0 goes
 * with a binding and a WaStatus, and 1 goes with a DownloadItem list and a DownloadStatusDelegate.
 */
class ItemClick private constructor(val which: Int, val item: Any, val status: Any) : Function1<View, Unit> {

    /**
     * for WA status
     */
    constructor(adapter: MediaAdapter, item: androidx.databinding.ViewDataBinding, status: WaStatus) : this(0, item, status)

    /**
     * for picking the selected download item
     */
    constructor(dataList: List<DownloadItem>, delegate: DownloadStatusDelegate) : this(1, dataList, delegate)

    override fun invoke(badge: View) {
        when (which) {
            0 -> {
                val itemView = (item as ListItemBinding)
                val status = status as WaStatus
                MediaAdapter.openItem(itemView.root.context, status)
            }

            else -> {
                fun selectedTask(): DownloadItem? {
                    return (item as List<DownloadItem>).firstOrNull { it.selected }
                }

                val delegate = (status as DownloadStatusDelegate)
                // With no selected item the click does nothing. With several selected, only the
                // first in list order is used.
                val selected = selectedTask() ?: return
                val avt = delegate.actions
                val activity = avt.hostActivity

                // An existing downloader task for the URL opens only when merging is complete,
                // else a hint shows; either way onItemSelected is skipped and the picker stays open.
                NovaDownloader.allTaskList.find { it.sourceUrl == selected.url }?.let { task ->
                    val mergeStatus = task.mergeStatus
                    AppLogger.log(TaskInfoSupplier(mergeStatus, 4))
                    if (mergeStatus == MergeStatus.ALL_COMPLETE) {
                        MediaHelper.openFile(activity, task.localUri, TaskOpenAction(avt, selected, task))
                    } else {
                        val toast = Toast.makeText(activity, R.string.merge_hint, Toast.LENGTH_SHORT)
                        ToastUtils.show(toast)
                    }
                    return
                }

                // This runs only when no downloader task has the selected URL. The listener gets
                // the pick together with the picker's data list, and then the picker closes.
                avt.listener.onItemSelected(selected, avt.dataList)
                avt.dismiss()
            }
        }
    }

}

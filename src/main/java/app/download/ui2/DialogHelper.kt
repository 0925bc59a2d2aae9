/*
 * Picks which single download item starts out selected, selects items by URL, and builds the
 * result sheet for a parse type. Completion is checked against the downloader's live task list,
 * matched by source URL, so the selection depends on what that list holds at call time.
 */
package app.download.ui2

import android.app.Activity
import com.synerix.android.downloader.NovaDownloader
import logging.AppLogger
import media.info.db.MergeStatus
import download.DownloadItem
import parse.load.ParseType

object DialogHelper {

    /**
     * Clears every selection, then selects at most one item; if every item is complete, none stays
     * selected.
     */
    fun updateSelection(dataList: List<DownloadItem>, autoSelect: Boolean) {
        if (dataList.isEmpty()) return
        dataList.forEach { it.selected = false }
        if (!autoSelect) {
            //非自动选择时，选中第一条未完成的
            dataList.firstOrNull { !isAllComplete(it) || !isAllComplete(it) }?.run {
                selected = true
            }
        } else if (dataList.size > 2) {
            val index = dataList.size - 2
            val last = dataList[index]
            // If item 3 is complete, the nearest incomplete item before it is chosen; failing
            // that, the first incomplete item after it, which is item 4.
            if (isAllComplete(last)) {
                //倒数第二条已经下载，与allComplete一致
                dataList.subList(0, index + 1).findLast { !isAllComplete(it) }?.run {
                    selected = true
                } ?: dataList.subList(index, dataList.size).find { !isAllComplete(it) }?.run {
                    selected = true
                }
            } else {
                //选中倒数第二条
                last.selected = true
            }
        } else {
            //不超过2个时，选中第一条未完成的
            dataList.firstOrNull { !isAllComplete(it) }?.run {
                selected = true
            }
        }
    }

    /**
     * Returns false when the task list is not loaded yet or when no task's sourceUrl equals the
     * item's URL.
     */
    fun isAllComplete(item: DownloadItem): Boolean {
        val task = NovaDownloader.updateAllData.value?.find {
            it.sourceUrl == item.url
        }
        return task?.mergeStatus == MergeStatus.ALL_COMPLETE
    }

    /**
     * Selects every item whose URL matches, so duplicates are all selected, and clears the rest;
     * returns whether any matched, and false for an empty list.
     */
    fun selectByUrl(url: String, dataList: List<DownloadItem>): Boolean {
        if (dataList.isEmpty()) return false
        var valid = false
        dataList.forEach {
            if (it.url == url) {
                it.selected = true
                valid = true
            } else {
                it.selected = false
            }
        }
        return valid
    }

    fun createDialog(
        type: ParseType,
        activity: Activity,
        listener: ResultListener,
        dataList: List<DownloadItem>,
        source: String?,
        autoSelect: Boolean,
        compact: Boolean,
        customDialogType: String?
    ): ParseResultSheet? {
        AppLogger.d { "createDialog: type=$type, size=${dataList.size}, customDialogType=$customDialogType" }
        if (customDialogType == null) {
            // Ordinals 1 and 3 share the task list dialog; any ordinal not listed yields null.
            return when (type.ordinal) {
                1, 3 -> {
                    AppLogger.d { "createDialog: TaskListDialog" }
                    TaskListDialog(activity, listener, dataList, source, autoSelect)
                }
                2 -> {
                    AppLogger.d { "createDialog: DownloadListFragment" }
                    DownloadListFragment(
                        activity, listener, dataList, source, autoSelect, compact
                    )
                }
                4 -> {
                    // A ratio of 5.5 caps the grouped list at 5.5 × 84dp = 462dp.
                    AppLogger.d { "createDialog: GroupedResultSheet" }
                    GroupedResultSheet(
                        activity, listener, dataList, source, autoSelect, compact
                    ).apply { maxHeightRatio = 5.5f }
                }
                else -> {
                    null
                }
            }
        }
        // A custom dialog name ignores the parse type; unknown names yield null.
        return when (customDialogType) {
            "dialog_adapter" -> TaskListDialog(activity, listener, dataList, source, autoSelect)
            "dialog_common" -> DownloadListFragment(
                activity, listener, dataList, source, autoSelect, compact
            )
            else -> null
        }
    }
}

/*
 * The updated list itself is never read; each change only triggers a refresh of every row in the
 * sheet's dataList, one item at a time.
 */
package app.download.ui2

import androidx.lifecycle.Observer
import com.synerix.android.downloader.db.task.NovaTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A result sheet's watcher of the downloader's task list: each update rebinds the sheet's rows so
 * their download state stays current (and the common sheet's status line with them).
 */
class TaskUpdateObserver(val sheet: ParseResultSheet) : Observer<CopyOnWriteArrayList<NovaTask>> {
    override fun onChanged(value: CopyOnWriteArrayList<NovaTask>) {
        sheet.dataList.forEach { sheet.refreshItem(it) }
        (sheet as? DownloadListFragment)?.updateStatusText()
    }
}

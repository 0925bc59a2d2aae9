/*
 * Redraws the download notifications when a single task changes.
 */
package notifier

import androidx.lifecycle.Observer
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.notify.DownloadStateService

/** One task changed (NovaDownloader.singleDataChanged): the service redraws its notifications from the whole list. */
class SingleDataObserver(private val service: DownloadStateService) : Observer<NovaTask> {
    override fun onChanged(value: NovaTask) {
        // The changed task itself is not used; every notification is rebuilt from
        // NovaDownloader.allTaskList, so they all reflect the same list.
        service.updateNotifications(NovaDownloader.allTaskList)
    }
}

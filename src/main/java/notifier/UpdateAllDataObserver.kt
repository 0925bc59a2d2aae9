/*
 * Redraws the download notifications whenever the whole task list is posted again.
 */
package notifier

import androidx.lifecycle.Observer
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.notify.DownloadStateService
import java.util.concurrent.CopyOnWriteArrayList

/** The task list changed (NovaDownloader.updateAllData): the service redraws its notifications. */
class UpdateAllDataObserver(private val service: DownloadStateService) : Observer<CopyOnWriteArrayList<NovaTask>> {
    override fun onChanged(value: CopyOnWriteArrayList<NovaTask>) {
        // Passes on the posted list as it is, so the notifications show exactly that list.
        service.updateNotifications(value)
    }
}

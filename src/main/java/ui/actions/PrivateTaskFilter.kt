/*
 * Keeps tasks whose merge is complete and whose local URI the downloader classes as private. A
 * null URI is tested as an empty string.
 */
package ui.actions

import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import media.info.db.MergeStatus
import java.util.concurrent.CopyOnWriteArrayList

class PrivateTaskFilter : (CopyOnWriteArrayList<NovaTask>) -> List<NovaTask> {
  override fun invoke(tasks: CopyOnWriteArrayList<NovaTask>): List<NovaTask> = tasks.filter {
    // عرض العناصر التي تم دمجها بنجاح فقط
    it.mergeStatus == MergeStatus.ALL_COMPLETE &&
            (it.localUri ?: "").takeIf { NovaDownloader.isPrivateFile(it) } != null
  }
}

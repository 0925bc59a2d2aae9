/*
 * Gathers the local paths of the given tasks and clears the playback progress entry stored under
 * each one.
 */
package app.dialog

import app.callbacks.PlaybackProgressStore
import com.synerix.android.downloader.db.task.NovaTask

class DeleteFilesCoroutine(private val tasks: List<NovaTask>) {

    // Removes the stored preference entry keyed by each task's local file.
    suspend fun invokeSuspend() {
        val localFiles = ArrayList<String?>()

        tasks.mapTo(localFiles) {
            it.localUri
        }

        if (localFiles.isNotEmpty()) {

            // The store's prefs is read once here. When it is null, every removal is skipped. Null
            // or empty paths are skipped too.
            val prefs = lazyOf(PlaybackProgressStore.prefs)

            if (localFiles.isNotEmpty()) {
                localFiles.forEach {
                    if (it != null && it.isNotEmpty()) {
                        prefs.value?.edit()?.remove(it)?.apply()
                    }
                }
            }

        }
    }
}

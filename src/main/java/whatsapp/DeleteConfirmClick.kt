/*
 * Deletes a status's saved file, either directly as a plain file or through the content resolver,
 * and then reloads the lists.
 */
package whatsapp

import android.view.View
import app.savedrecords.WaStatus
import java.io.File

/** The delete dialog's confirm button: removes the saved copy and reloads the lists. */
class DeleteConfirmClick(val adapter: MediaAdapter, val status: WaStatus) : View.OnClickListener {
    override fun onClick(view: View?) {
        // With no saved URI set, the status's own URI is the one deleted.
        val saved = status.savedUri ?: status.uri
        if (saved.scheme == "file") {
            saved.path?.let { File(it).delete() }
        } else {
            // runCatching drops any failure of the resolver delete, so the lists are reloaded
            // either way.
            runCatching { adapter.viewModel.getApplication<android.app.Application>().contentResolver.delete(saved, null, null) }
        }
        // null keeps the folder last given to loadStatuses.
        adapter.viewModel.loadStatuses(null)
    }
}

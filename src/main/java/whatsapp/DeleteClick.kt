/*
 * Handles a tap on a saved item's delete button by showing a confirmation dialog. The cast
 * requires the saved-item binding, and nothing is removed unless the right-hand button is tapped.
 */
package whatsapp

import android.view.View
import app.databinding.ItemWaSavedBinding as ListItemBinding
import app.dialog.MessageDialog
import free.video.downloader.converter.music.R
import app.savedrecords.WaStatus

class DeleteClick(
    val adapter: MediaAdapter,
    val item: androidx.databinding.ViewDataBinding,
    val status: WaStatus,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val itemView = (item as ListItemBinding).root
        MessageDialog(itemView.context).apply {
            bodyText = itemView.context.getString(R.string.download_item_delete_confirm)
            leftText = itemView.context.getString(R.string.cancel)
            leftClickListener = null
            rightText = itemView.context.getString(R.string.delete)
            // DeleteConfirmClick receives the adapter and the status, and runs only when Delete is
            // confirmed in the dialog.
            rightClickListener = DeleteConfirmClick(adapter, status)
        }.showIfHidden()
    }
}

/*
 * Shows a no/yes confirmation before deleting the given tasks. It has no title, so only the body
 * line is shown.
 */
package app.dialog

import android.content.Context
import app.task.DeleteClickListener
import free.video.downloader.converter.music.R

object DialogHelper {

    fun showDeleteDialog(context: Context, tasks: List<*>) {

            val message = context.getString(R.string.sure_delete_body_1)
            val negativeLabel = context.getString(R.string.no)
            val positiveLabel = context.getString(R.string.yes)
            val messageDialog = MessageDialog(context).apply {
                bodyText = message
                leftText = negativeLabel
                // A null left listener makes the no button just dismiss the dialog. The yes button
                // hands the tasks unchanged to DeleteClickListener.
                leftClickListener = null
                rightText = positiveLabel
                rightClickListener = DeleteClickListener(tasks, 1)
            }
            messageDialog.showIfHidden()
    }
}

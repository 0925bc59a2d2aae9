package app.dialog

import app.ui.safeDismiss
import web.viewmodel.WebFragmentViewModel
import com.synerix.android.downloader.NovaDownloader

/**
 * Shared click callback whose work is picked by [kind]:
 *  - 0: raises the download speed of the dialog's task and dismisses the dialog
 *  - other: calls [WebFragmentViewModel.updateVisibility]
 */
class ViewActionHandler(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Every kind ignores value. The cast of target depends on kind, and a mismatch throws
     * ClassCastException.
     */
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val dialog = target as TaskMoreDialog
                NovaDownloader.upperSpeed(dialog.task, "list_item")
                dialog.safeDismiss()
            }
            else -> {
                val viewModel = target as WebFragmentViewModel
                viewModel.updateVisibility()
            }
        }
        return Unit
    }
}

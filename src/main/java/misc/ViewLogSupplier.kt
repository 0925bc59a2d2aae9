/*
 * Supplies a log line with the download button's status.
 */
package misc

import free.video.downloader.converter.music.view.view.DownloadVideoButton
import functions.Supplier

/** DownloadVideoButton's layout log line (kind 2: updateLayout with the current status). */
class ViewLogSupplier(private val button: DownloadVideoButton, private val kind: Int) : Supplier {
    /**
     * Reads btnStatus when the logger calls, not when the supplier is made.
     */
    override fun invoke(): Any = "WebParentTag:: updateLayout: status: ${button.btnStatus}"
}

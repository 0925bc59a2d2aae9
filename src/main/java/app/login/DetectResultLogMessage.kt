/*
 * items may be null; the line then shows "size = null" rather than failing.
 */
package app.login

import download.DownloadItem
import functions.Supplier

/** Logs the result that DetectCallback receives. */
class DetectResultLogMessage(val isFinished: Boolean, val items: List<DownloadItem>?) : Supplier {
    override fun invoke(): Any = "JsHolder:: detect result: isFinished: $isFinished, size = ${items?.size}"
}

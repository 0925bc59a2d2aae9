/*
 * Builds the line only when invoked; the Message prints through its toString, or as "null" when it
 * is absent.
 */
package app.windows

import android.os.Message
import functions.Supplier

/** Log line of a page's request to open a new window (WebChromeClient.onCreateWindow). */
class CreateWindowLogMessage(
    private val isDialog: Boolean,
    private val isUserGesture: Boolean,
    private val message: Message?
) : Supplier {
    override fun invoke(): Any =
        "WebViewChangeListener:: onCreateWindow: isDialog: $isDialog, isUserGesture: $isUserGesture, resultMsg: $message"
}

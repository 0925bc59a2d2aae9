/*
 * Sends one callback argument to one of four screens, chosen by handlerType. listener is cast to
 * the screen that type needs, so a wrong pairing throws ClassCastException.
 */
package app.ui.handlers

import android.view.View
import app.dialog.ResultItem
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import app.util.DialogUtils

/**
 * Single-argument callbacks for several screens, selected by handlerType.
 */
class ScreenCallbackDispatcher(
    private val listener: View.OnCreateContextMenuListener,
    private val handlerType: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (handlerType) {
            0 -> {
                (listener as LinkActivity).showGuideDialog(value as Boolean)
            }
            1 -> {
                val activity = listener as DownloadResultActivity
                // The argument is cast only as a type check; the clicked view itself is not used.
                value as View
                activity.openDownloadedFile()
            }
            2 -> {
                val item = listener as ResultItem
                value as View
                DialogUtils.safeDismiss(item)
            }
            else -> {
                // This branch runs for every handlerType other than 0, 1 and 2.
                val fragment = listener as WebFragment
                // A null count still reaches String.format and is shown as the text null.
                val count = value as Int?
                fragment.binding?.countText?.text = String.format("%d", count)
            }
        }
    }
}

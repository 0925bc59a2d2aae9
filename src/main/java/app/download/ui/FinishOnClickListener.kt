/*
 * Click callback that finishes the result activity; the argument must be a View or the cast
 * throws.
 */
package app.download.ui

import android.view.View
import free.video.downloader.converter.music.downloading.DownloadResultActivity

class FinishOnClickListener(private val activity: DownloadResultActivity) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val view = p1 as View
        activity.finish()
        return Unit
    }


}

/*
 * Closes the history screen when a title-bar control is tapped.
 */
package historylist

import android.view.View
import free.video.downloader.converter.music.history.HistoryActivity

/** The history screen's title-bar clicks; kind 0 is the back arrow, which closes the screen. */
class HeaderClickListener(private val activity: HistoryActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every kind finishes the screen; the kind is not checked here.
        activity.finish()
    }
}

/*
 * Handles the pattern screen's link by starting the same activity again with a mode extra.
 */
package handler

import android.content.Intent
import android.view.View
import free.video.downloader.converter.music.view.activity.PatternLockActivity

/**
 * Kind 1: the pattern lock screen's link, which restarts the screen in the change-pattern mode
 * (52: confirm the current pattern, set a new one, confirm it; onNewIntent takes it).
 */
class LinkClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any other kind does nothing.
        if (kind == 1) {
            val activity = target as PatternLockActivity
            // With SINGLE_TOP, the running screen gets the intent instead of a second copy being
            // stacked on top.
            activity.startActivity(Intent(activity, PatternLockActivity::class.java)
                .putExtra("action_mode", 52).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}

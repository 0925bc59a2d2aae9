package app.ui.handlers

import android.app.Activity
import android.view.View
import free.video.downloader.converter.music.view.activity.LinkActivity

/**
 * Click handler for second tab of LinkActivity.
 */
class LinkTabSecondClickListener(private val activity: Activity, private val activityType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Type 0 requires the activity to be a LinkActivity, or the cast throws.
        when (activityType) {
            0 -> {
                val linkActivity = activity as LinkActivity
                // The pager page and the tab state are set together so they stay in step. Page 1
                // goes with false.
                linkActivity.dataBinding.viewPager.setCurrentItem(1)
                linkActivity.updateTabState(false)
            }
        }
    }
}

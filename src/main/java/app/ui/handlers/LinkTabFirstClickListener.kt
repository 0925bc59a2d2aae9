package app.ui.handlers

import android.app.Activity
import android.view.View
import free.video.downloader.converter.music.view.activity.LinkActivity

/**
 * Click handler for first tab of LinkActivity.
 */
class LinkTabFirstClickListener(private val activity: Activity, private val activityType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Type 0 requires the activity to be a LinkActivity, or the cast throws.
        when (activityType) {
            0 -> {
                val linkActivity = activity as LinkActivity
                // The pager page and the tab state are set together so they stay in step. Page 0
                // goes with true.
                linkActivity.dataBinding.viewPager.setCurrentItem(0)
                linkActivity.updateTabState(true)
            }
        }
    }
}

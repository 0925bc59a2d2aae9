/*
 * Keeps LinkActivity's tab highlight in step with the pager: page 0 marks the first tab, and every
 * other page marks the second.
 */
package app.ui.handlers

import androidx.viewpager2.widget.ViewPager2
import free.video.downloader.converter.music.view.activity.LinkActivity

class LinkPageChangeCallback(private val activity: LinkActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            activity.updateTabState(true)
        } else {
            activity.updateTabState(false)
        }
    }
}

/*
 * Keeps WaActivity's tabs in step with the pager by passing each newly selected page position to
 * selectTab.
 */
package app.ui.handlers

import androidx.viewpager2.widget.ViewPager2
import free.video.downloader.converter.music.view.activity.WaActivity

class WaPageChangeListener(val activity: WaActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val target = activity
        target.selectTab(position)
    }
}

package app.ui.handlers

import android.view.View
import free.video.downloader.converter.music.view.activity.LinkActivity

// Switches the link pager to its second page.
class LinkTabSelectRunnable(private val clickedTab: View, private val activity: LinkActivity) : java.lang.Runnable {
    override fun run() {
        // Page 1 is always selected, whichever tab was clicked.
        activity.dataBinding.viewPager.setCurrentItem(1)
    }
}

/*
 * Refreshes the second ViewPager page only when the emitted list's size differs from currentPage,
 * which keeps the last size seen. Example: after a size of 3, another 3 changes nothing, but a 5
 * refreshes.
 */
package app.ui.handlers

import free.video.downloader.converter.music.view.activity.WaActivity
import kotlinx.coroutines.flow.FlowCollector

class WaSecondItemCollector(
    private val activity: WaActivity
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        if (activity.currentPage != value.size) {
            activity.currentPage = value.size
            activity.binding.viewPager.adapter?.notifyItemChanged(1)
        }
    }
}

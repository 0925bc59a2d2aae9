/*
 * Refreshes the first ViewPager page on every emission, whatever the list holds. If the pager has
 * no adapter, nothing happens.
 */
package app.ui.handlers

import free.video.downloader.converter.music.view.activity.WaActivity
import kotlinx.coroutines.flow.FlowCollector

class WaFirstItemCollector(
    private val activity: WaActivity
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        activity.binding.viewPager.adapter?.notifyItemChanged(0)
    }
}

/*
 * On a close tap, finds the holder's current position and sends a close event for that item's
 * site; taps are ignored while the holder has no position.
 */
package app.sites

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import event.HomeEvent

class SiteCloseClickAction(
    private val holder: RecentSitesAdapter.RecentSiteViewHolder,
    private val adapter: RecentSitesAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.bindingAdapterPosition.takeIf { it != DiffUtil.DiffResult.NO_POSITION }?.let {
            val item = adapter.currentList[it]
            adapter.events.value.sendHomeEvent(HomeEvent.SiteClose(item.getSite()))
        }
    }
}

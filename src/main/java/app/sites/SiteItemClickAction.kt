/*
 * On a row tap, looks up the item at the holder's current position. It opens the blogger URL for
 * social items that have one and otherwise sends a site click event; taps are ignored while the
 * holder has no position.
 */
package app.sites

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.common.SocialLinkRouter
import event.HomeEvent

class SiteItemClickAction(
    private val holder: RecentSitesAdapter.RecentSiteViewHolder,
    private val adapter: RecentSitesAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bindingAdapterPosition = holder.bindingAdapterPosition
        if (bindingAdapterPosition != DiffUtil.DiffResult.NO_POSITION) {
            val item = adapter.currentList[bindingAdapterPosition]
            // A null or empty bloggerUrl sends social items down the plain site-click path.
            if (item.isSocialType() && item.bloggerUrl?.isNotEmpty() == true) {
                SocialLinkRouter.openProfileUrl(adapter.context, item.bloggerUrl)
            } else {
                adapter.events.value.sendHomeEvent(HomeEvent.SiteClick(item.getSite()))
            }
        }
    }
}

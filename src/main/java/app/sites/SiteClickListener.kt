/*
 * Forwards a tap to the adapter's current listener, passing the bound site, which may be null.
 */
package app.sites

import android.view.View
import free.video.downloader.converter.music.data.RecommendSiteBean

class SiteClickListener(private val adapter: RecommendSitesAdapter, private val site: RecommendSiteBean?) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        adapter.listener?.onSiteClick(site)
    }
}

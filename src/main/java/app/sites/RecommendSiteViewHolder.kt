/*
 * Holds one grid cell's binding; its companion's icon map is the one SiteIcons exposes, looked up
 * by site url.
 */
package app.sites

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHomeRecommendSiteV2Binding

/** A recommended site of the home page's grid. */
class RecommendSiteViewHolder(val binding: ItemHomeRecommendSiteV2Binding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Bundled icons by site URL ("https://host/"). The app bundles none, so every site shows its
         * stored icon, else the placeholder.
         */
        val iconMap: Map<String, Int> = emptyMap()
    }
}

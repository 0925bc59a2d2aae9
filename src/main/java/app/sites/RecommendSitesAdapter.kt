/*
 * Lays out a row of recommended sites with icons and names, sized from the parent width and a
 * maximum icon size. The home page fills sites through dataList, and bind installs a
 * SiteClickListener that reports the tapped site to listener.
 */
package app.sites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ToastUtils
import app.common.ScreenUtils
import app.databinding.ItemHomeRecommendSiteV2Binding as RecommendSiteBinding
import logging.AppLogger
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.view.view.HomepageView

class RecommendSitesAdapter(private val context: Context, private val parentWidth: Int, private val maxItemSize: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is filled from outside and the adapter never notifies itself; its size when a
     * holder is created sets that item's width.
     */
    val sites = ArrayList<RecommendSiteBean>()

    /** The sites under the name the home page fills them by. */
    val dataList: ArrayList<RecommendSiteBean> get() = sites

    var listener: HomepageView.OnSiteClickListener? = null

    override fun getItemCount(): Int {
        return sites.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecommendSiteViewHolder
        // An out-of-range position binds nothing, so the recycled views keep their old content,
        // and it still gets a listener with a null site.
        val site = sites.getOrNull(position)
        if (site != null) {
            val binding = holder.binding
            val icon =
                RecommendSiteViewHolder.iconMap[site.getUrl()] ?: R.mipmap.ic_launcher
            binding.ivIcon.setImageResource(icon)
            binding.tvName.text = site.getName()
        }
        holder.itemView.setOnClickListener(SiteClickListener(this, site))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecommendSiteBinding.inflate(LayoutInflater.from(context), parent, false)
        val iconView = binding.ivIcon
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        ToastUtils.logDebug("RecommendEntranceSiteAdapter", "screenWidth: $screenWidth screenHeight $screenHeight")
        val maxIcon = maxItemSize
        // Small screens use a 36dp icon, capped by the given item size
        if (screenWidth < 520 && screenHeight < 960) {
            var dpIcon = ScreenUtils.dpToPxWithContext(context, 36f)
            if (maxIcon > 0) {
                dpIcon = dpIcon.coerceAtMost(maxIcon)
            }
            iconView.layoutParams.width = dpIcon
            iconView.layoutParams.height = dpIcon
        } else if (maxIcon > 0) {
            iconView.layoutParams.width = maxIcon
            iconView.layoutParams.height = maxIcon

            AppLogger.log { "maxItemSize: $maxItemSize" }
        }
        val itemParams = binding.root.layoutParams
        // This is an integer share, so 1080 over 5 sites gives 216 and the remainder is dropped.
        val widthFrame = parentWidth / sites.size
        itemParams.width = widthFrame
        return RecommendSiteViewHolder(binding)
    }
}

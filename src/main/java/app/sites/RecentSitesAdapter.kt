/*
 * Shows recently used sites from a diffed list. Binding sizes each icon, picks its image by a
 * fixed priority and builds a short label from the domain. Taps on the row and on its close icon
 * go to SiteItemClickAction and SiteCloseClickAction, which read the item back through currentList
 * and send events through the lazily resolved WebFragmentViewModel.
 */
package app.sites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.UrlUtils.getDomain
import app.common.ScreenUtils
import views.ViewClicks
import app.databinding.ItemHomeRecentlyVisitedBinding as SiteItemBinding
import com.bumptech.glide.Glide
import com.zalsabex.android.mediaprovider.db.IconStore
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.RecentlyUsedSiteBean
import web.viewmodel.WebFragmentViewModel

class RecentSitesAdapter(val context: Context, private val itemWidth: Int) :
    ListAdapter<RecentlyUsedSiteBean, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Resolved on first use, which comes from the click actions; context must be a
     * ViewModelStoreOwner or the cast throws at that point.
     */
    val events: Lazy<WebFragmentViewModel> = lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[WebFragmentViewModel::class.java]
    }

    inner class RecentSiteViewHolder(val binding: SiteItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SiteItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // The width is set once per holder, so recycled holders keep itemWidth without any work in
        // bind.
        val itemParams = binding.bgView.layoutParams
        itemParams.width = itemWidth
        binding.bgView.layoutParams = itemParams
        return RecentSiteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecentSiteViewHolder
        val binding = holder.binding
        val item = getItem(position)

        // Social items get a 32dp icon box and others 24dp; this is set on every bind because a
        // holder can be recycled between both kinds.
        val realSize = ScreenUtils.dpToPx(if (item.isSocialType()) 32f else 24f)
        val imageView = binding.ivSiteItem
        val iconClose = binding.ivCloseSite
        val iconSocial = binding.ivSocialItem
        imageView.updateLayoutParams {
            this.width = realSize
            this.height = realSize
        }
        if (item.isSocialType()) {
            iconSocial.isVisible = true
            val socialIcon = RecommendSiteViewHolder.iconMap["https://" + getDomain(item.getSite()) + "/"]
            Glide.with(iconSocial).load(socialIcon).placeholder(R.drawable.empty_place_holder)
                .into(iconSocial)
        } else {
            iconSocial.isVisible = false
        }
        // The main icon priority is a social item's avatar, then a bundled icon keyed by the full
        // site, then a stored icon path for the domain, then the placeholder alone.
        val recommendIcon = RecommendSiteViewHolder.iconMap[item.getSite()]
        if (item.isSocialType() && !item.avatarUrl.isNullOrEmpty()) {
            Glide.with(imageView).load(item.avatarUrl).placeholder(R.drawable.empty_place_holder)
                .into(imageView)
        } else if (recommendIcon != null) {
            Glide.with(imageView).load(recommendIcon).placeholder(R.drawable.empty_place_holder).into(imageView)
        } else {
            // Look up a stored icon url for the domain
            val domain = getDomain(item.getSite())
            val url = domain?.let { IconStore.getIconPath(it) }
            if (url.isNullOrBlank()) {
                Glide.with(imageView).load(R.drawable.empty_place_holder).into(imageView)
            } else {
                Glide.with(imageView).load(url).placeholder(R.drawable.empty_place_holder)
                    .error(R.drawable.empty_place_holder)
                    .into(imageView)
            }
        }
        iconClose.isVisible = true
        binding.tvSite.text =
            getDomain(item.getSite())?.removePrefix("m.")?.removePrefix("www.")?.removePrefix("es.")?.removePrefix("pt.")
                ?.removePrefix("ar.")?.removeSuffix(".com")?.removeSuffix(".net")?.removeSuffix(".org")?.removeSuffix(".tv")
                ?.removeSuffix(".es")?.removeSuffix(".br")?.let { if (it.contains("pornhub", true)) "pornhub" else it }

        // The actions keep the holder rather than the position, so the item is looked up when the
        // tap happens.
        ViewClicks.setOnClick(holder.itemView, SiteItemClickAction(holder, this))
        ViewClicks.setOnClick(iconClose, SiteCloseClickAction(holder, this))
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<RecentlyUsedSiteBean>() {
            override fun areItemsTheSame(oldItem: RecentlyUsedSiteBean, newItem: RecentlyUsedSiteBean): Boolean {
                // Identity includes the avatar URL, so a changed avatar counts as a new item;
                // because contents always compare equal, a matched item is not rebound.
                return oldItem.getSite() == newItem.getSite() && oldItem.isSocialType() == newItem.isSocialType() && oldItem.avatarUrl == newItem.avatarUrl
            }

            override fun areContentsTheSame(oldItem: RecentlyUsedSiteBean, newItem: RecentlyUsedSiteBean): Boolean {
                return true
            }
        }
    }
}

/*
 * Shows parse results as one list row per site, with each row holding that site's items. First
 * display and later updates both group items by site in first-seen order, sort each group, and
 * give a group with no selection one by picking its first unfinished item. The list height is
 * capped from maxHeightRatio, rows redraw whenever the downloader's task list changes, and for
 * non-premium users a cached interstitial ad is placed in the banner slot.
 */
package app.download.ui2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.ad.AdManager
import app.databinding.GroupedResultBinding
import app.downloads.ui.DownloadStatusDelegate
import app.animator.DownloadItemAnimator
import com.synerix.android.downloader.NovaDownloader
import download.DownloadItem
import parse.load.ParseType
import purchase.PurchaseManager
import app.common.ScreenUtils

class GroupedResultSheet(
    activity: Activity,
    listener: ResultListener,
    dataList: List<DownloadItem>,
    source: String?,
    autoSelect: Boolean,
    compact: Boolean,
) : app.download.ui2.ParseResultSheet(activity, listener, dataList, source, autoSelect, compact) {

    lateinit var dataBinding: GroupedResultBinding
    var adapter: DownloadStatusDelegate? = null
    /**
     * The number of 84dp rows the list may show before it stops growing; createDialog sets it to
     * 5.5.
     */
    var maxHeightRatio = 0f

    /**
     * Uses dataBinding, so it must run only after onCreateView. Clearing the view pool keeps rows
     * from an earlier layout from being reused; for sites A, B, A the rows become the sorted A
     * items and then the B item.
     */
    override fun setContent(type: ParseType, dataList: Collection<DownloadItem>, autoSelect: Boolean) {
        dataBinding.rvList.recycledViewPool.clear()
        val builder = LinkedHashMap<String?, MutableList<DownloadItem>>()
        dataList.forEach {
            builder.getOrPut(it.site) { ArrayList() }.add(it)
        }
        val result: MutableList<List<DownloadItem>> = ArrayList()
        builder.forEach { (_, list) ->
            val newList = list.sortedWith(DownloadListFragment.ItemComparator<DownloadItem>())
            result.add(newList)
            if (!newList.any { it.selected }) {
                DialogHelper.updateSelection(newList, false)
            }
        }
        adapter?.run {
            items = ArrayList(result)
            notifyDataSetChanged()
        }
        // Stores the flat, ungrouped list, which updateData later passes to the listener as the
        // old list.
        this.dataList = dataList.toList()
    }

    /**
     * Notifies each row whose group contains the item, passing a payload so the adapter can do a
     * partial rebind.
     */
    override fun refreshItem(item: DownloadItem) {
        adapter?.run {
            this.items.forEachIndexed { i, l ->
                if (l.contains(item)) {
                    notifyItemChanged(i, Unit)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = GroupedResultBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DownloadStatusDelegate(this)

        val builder = LinkedHashMap<String?, MutableList<DownloadItem>>()
        dataList.forEach {
            builder.getOrPut(it.site) { ArrayList() }.add(it)
        }
        val result: MutableList<List<DownloadItem>> = ArrayList()
        builder.forEach { (_, list) ->
            val newList = list.sortedWith(DownloadListFragment.ItemComparator<DownloadItem>())
            result.add(newList)
            if (!newList.any { it.selected }) {
                DialogHelper.updateSelection(newList, false)
            }
        }
        adapter?.submitList(result)
        dataBinding.rvList.adapter = adapter
        dataBinding.rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val layoutAnimation =
            LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.anim_from_bottom))
        layoutAnimation.order = LayoutAnimationController.ORDER_NORMAL
        layoutAnimation.delay = 0.2f
        dataBinding.rvList.layoutAnimation = layoutAnimation

        dataBinding.rvList.itemAnimator = DownloadItemAnimator()
        // list height is the ratio times one 84dp item
        val itemHeight = (maxHeightRatio * ScreenUtils.dpToPx(84f)).toInt()
        dataBinding.rvList.apply {
            // With a ratio of 5.5 this cap is 462dp.
            maxHeight = itemHeight
        }
        val downloadTaskLifeCycleOwner = this.viewLifecycleOwner
        // The observer is tied to the view's lifecycle, so it is dropped when the view is
        // destroyed; every task update redraws all rows.
        NovaDownloader.updateAllData.observe(downloadTaskLifeCycleOwner) {
            adapter?.notifyDataSetChanged()
        }
        // Premium users get no ad: the shared interstitial is destroyed and cleared, so later
        // reads find none.
        if (PurchaseManager.getPurchaseCache().isPremium()) {
            AdManager.interstitialAd?.destroy()
            AdManager.interstitialAd = null
            return
        }
        // With no cached ad, the banner slot stays empty.
        val ad = AdManager.interstitialAd ?: return
        dataBinding.bannerContainer.bindBanner(ad, this, null)
    }


}

/*
 * Shows parsed download items in a list with a status label, keeping the list sorted, one
 * selection stable across refreshes, and the label in step with downloader task states.
 * onViewCreated wires the adapter, layout and observers, while setContent later replaces the whole
 * list. Both end in updateStatusText, which reads merge states through findMergeStatus. Every view
 * access goes through the nullable binding, so a failed inflate turns these calls into no-ops.
 */
package app.download.ui2

import app.ad.AdManager
import app.animator.DownloadItemAnimator
import purchase.PurchaseManager
import bindings.ViewBindings
import app.common.DispatchRunnable
import app.databinding.ParseResultContentBinding
import app.downloads.ui.DownloadItemDelegateHost
import app.io.ResourceUtils
import logging.AppLogger
import download.DownloadItem
import media.info.db.MergeStatus
import app.view.ViewUtils
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synerix.android.downloader.NovaDownloader
import kotlin.jvm.internal.Ref
import parse.load.ParseType
import free.video.downloader.converter.music.R

class DownloadListFragment(
    activity: Activity, listener: ResultListener,
    dataList: List<DownloadItem>, pageUrl: String?, autoSelect: Boolean, compact: Boolean
) : ParseResultSheet(
    activity, listener, dataList, pageUrl, autoSelect, compact
) {

    var adapter: DownloadItemDelegateHost? = null
    var binding: ParseResultContentBinding? = null

    /**
     * Multiplier applied to an 84 dp unit to cap the list height; at density 2 the unit is 168 px
     * and the cap is 924 px.
     */
    val maxHeightRatio = 5.5f

    /**
     * Set by updateStatusText: true only when some item is outside the waiting, running,
     * downloaded and complete states.
     */
    var isInProgress = true

    /**
     * Replaces the shown list with list sorted by ItemComparator. The previous selection is kept
     * when its source URL is found in the new content; otherwise selection is reset with
     * updateSelection(false).
     */
    override fun setContent(
        type: ParseType,
        list: Collection<DownloadItem>,
        isStillRunning: Boolean
    ) {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.recycledViewPool.clear()
            val sortedContent = list.toList().sortedWith(
                ItemComparator<DownloadItem>()
            )
            adapter?.apply {
                var selectedItem: DownloadItem? = null
                for (item in this.items) {
                    if (item.isSelected) {
                        selectedItem = item
                        break
                    }
                }
                // selectByUrl reports whether it matched; a miss, or no prior selection, falls
                // back to clearing the selection.
                if (selectedItem == null || !DialogHelper.selectByUrl(selectedItem.sourceUrl, sortedContent)) {
                    DialogHelper.updateSelection(sortedContent, false)
                }
                items = ArrayList(sortedContent)
                notifyDataSetChanged()
            }
            recyclerView.post(DispatchRunnable(1, this, sortedContent))
            // dataList is updated last, so refreshItem and updateStatusText see the same order as
            // the adapter.
            dataList = sortedContent
        }
        binding?.loadingView?.let {
            // The loading view is shown only when neither it nor the empty view is visible and
            // parsing is still running. A visible loading view is hidden once running stops. Both
            // paths refresh the status label.
            if ((it.isVisible || binding?.emptyView?.isVisible == true) || !isStillRunning) {
                if (it.isVisible && !isStillRunning) {
                    it.isVisible = false
                }
            } else {
                it.isVisible = true
                updateStatusText()
                return
            }
        }
        updateStatusText()
    }

    override fun refreshItem(item: DownloadItem) {
        // indexOf relies on DownloadItem equality and yields the row position because dataList
        // mirrors the adapter items.
        val position = dataList.indexOf(item)
        adapter?.notifyItemChanged(position)
    }

    /**
     * Classifies items by merge state. The label reads complete when every item is ALL_COMPLETE,
     * loading when every item is waiting, running, downloaded or complete, and in progress
     * otherwise. An empty dataList leaves both flags true and shows the complete text. Example:
     * RUNNING plus ALL_COMPLETE gives isAllComplete false and isAllInLoading true, so the
     * downloading text appears.
     */
    fun updateStatusText() {
        var isAllInLoading = true
        var isAllComplete = true
        for (item in dataList) {
            val mergeStatus = findMergeStatus(item)
            if (mergeStatus != MergeStatus.ALL_COMPLETE) {
                isAllComplete = false
            }
            if (mergeStatus != MergeStatus.STATE_WAIT &&
                mergeStatus != MergeStatus.STATE_RUNNING &&
                mergeStatus != MergeStatus.DOWNLOAD_COMPLETE &&
                mergeStatus != MergeStatus.ALL_COMPLETE
            ) {
                isAllInLoading = false
                // Breaking early does not affect isAllComplete, which this item has already set to
                // false.
                break
            }
        }
        AppLogger.i(DownloadStatusLogger(isAllInLoading = Ref.BooleanRef().apply {
            element = isAllInLoading
        }, isAllComplete = Ref.BooleanRef().apply {
            element = isAllComplete
        }))
        // Complete and loading share the same colour attribute and background; only the
        // in-progress branch uses a fixed colour resource.
        if (isAllComplete) {
            isInProgress = false
            binding?.tvStatus?.text = context?.resources?.getText(R.string.status_all_complete)
            binding?.tvStatus?.let { textView ->
                ViewUtils.setTextColorAttr(
                    textView,
                    R.attr.download_status_text_color
                )
            }
            binding?.tvStatus?.setBackgroundResource(R.drawable.bg_status_complete)
        } else if (isAllInLoading) {
            isInProgress = false
            binding?.tvStatus?.text = context?.resources?.getText(R.string.downloading)
            binding?.tvStatus?.let { textView ->
                ViewUtils.setTextColorAttr(
                    textView,
                    R.attr.download_status_text_color
                )
            }
            binding?.tvStatus?.setBackgroundResource(R.drawable.bg_status_complete)
        } else {
            isInProgress = true
            binding?.tvStatus?.text = context?.resources?.getText(R.string.status_in_progress)
            context?.let { cxt ->
                binding?.tvStatus?.setTextColor(cxt.resources.getColor(R.color.download_status_in_progress, null))
            }
            binding?.tvStatus?.setBackgroundResource(R.drawable.bg_status_in_progress)
        }
    }

    /**
     * The empty view replaces the content group only when the list is empty and parsing has
     * stopped.
     */
    fun updateEmptyState(list: List<DownloadItem>, isStillRunning: Boolean) {
        binding ?: return
        val emptyView = binding?.emptyView
        val contentGroup = binding?.contentGroup
        if (list.isEmpty() && !isStillRunning) {
            contentGroup?.isVisible = false
            emptyView?.isVisible = true
        } else {
            contentGroup?.isVisible = true
            emptyView?.isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // An inflate failure is printed and leaves binding null, so onCreateView returns no view
        // and later binding calls do nothing.
        binding = try {
            ViewBindings.inflate<ParseResultContentBinding>(
                inflater,
                R.layout.dialog_un_adaptation_download_list,
                container,
                false, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.loadingView?.cancelAnimation()
        binding?.animationView?.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.loadingView?.let { loadingView ->
            loadingView.playAnimation()
        }
        binding?.animationView?.playAnimation()
        // The adapter is created once the view exists, and selection is cleared before the initial
        // list is submitted.
        adapter = DownloadItemDelegateHost(this)
        DialogHelper.updateSelection(dataList, false)
        adapter?.submitList(dataList)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.layoutAnimation = getLayoutAnimationController()
        binding?.recyclerView?.itemAnimator = DownloadItemAnimator()

        adapter?.items?.let { updateEmptyState(it, false) }
        context?.let {
            // 84 dp converted to pixels with rounding; at density 3 this is 252 px, giving a 1386
            // px list cap.
            val minStatusViewHeight = (84f * it.resources.displayMetrics.density + 0.5f).toInt()
            binding?.recyclerView?.maxHeight = (minStatusViewHeight * maxHeightRatio).toInt()
        }
        // With autoSelect and items present, the loading indicator starts visible.
        if (binding?.emptyView?.isVisible != true && autoSelect) {
            binding?.loadingView?.isVisible = true
        }
        binding?.tvStatus?.isVisible = compact

        updateStatusText()
        binding?.tvStatus?.setOnClickListener {
            dismiss()
        }
        NovaDownloader.updateAllData.observe(viewLifecycleOwner, TaskUpdateObserver(this))
        // Premium users have the shared card banner destroyed and its AdManager slot cleared;
        // otherwise an existing banner is bound into the ad container.
        if (PurchaseManager.getPurchaseCache().isPremium()) {
            AdManager.cardBannerAd?.destroy()
            AdManager.cardBannerAd = null
        } else {
            val adView = AdManager.cardBannerAd
            adView?.let {
                binding?.adContainer?.bindAd(it, this, null)
            }
        }
    }

    /**
     * Children slide in with anim_from_bottom in index order, each starting 0.2 of the animation
     * duration after the previous one.
     */
    private fun getLayoutAnimationController(): LayoutAnimationController {
        val animation = AnimationUtils.loadAnimation(context, free.video.downloader.converter.music.R.anim.anim_from_bottom) // aapt v1 keeps type 0x01 for attr
        val controller = LayoutAnimationController(animation)
        controller.order = LayoutAnimationController.ORDER_NORMAL
        controller.delay = 0.2f
        return controller
    }

    /**
     * Orders items by sortKey through ResourceUtils.compareNullable; the unchecked casts throw
     * ClassCastException if used on anything but DownloadItem.
     */
    class ItemComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val name1 = (a as DownloadItem).sortKey as Comparable<Any>?
            val name2 = (b as DownloadItem).sortKey as Comparable<Any>?
            return ResourceUtils.compareNullable(name1, name2)
        }
    }

    companion object {
        @JvmStatic
        fun findMergeStatus(item: DownloadItem): MergeStatus {
            return NovaDownloader.allTaskList.find { it.sourceUrl == item.sourceUrl }?.mergeStatus
                ?: MergeStatus.STATE_OTHER
        }
    }
}

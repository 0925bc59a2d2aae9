/*
 * Lists parsed download options in a sheet where the user picks, renames or confirms one item. The
 * parent ParseResultSheet feeds it through setContent and refreshItem; the adapter exists only
 * after onViewCreated, so earlier setContent calls just replace dataList and the bound item.
 * Confirming an item whose URL already matches a NovaDownloader task checks the existing file
 * instead of reporting the choice to the listener. The view also follows download updates and
 * shows an interstitial only to users without a purchase.
 */
package app.download.ui2

import logging.AppLogger
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdManager
import app.base.MediaHelper
import app.base.ToastUtils
import app.common.ScreenUtils2
import app.databinding.DialogAdaptationDownloadListBinding
import app.dialog.EditNameDialog
import app.downloads.ui.DownloadItemDelegate
import app.ui.util.setDebouncedClickListener
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import free.video.downloader.converter.music.R
import app.util.DialogUtils
import media.info.db.MergeStatus
import parse.load.ParseType
import purchase.PurchaseManager

class TaskListDialog(
    activity: Activity,
    listener: ResultListener,
    dataList: List<DownloadItem>,
    defaultFormat: String?,
    isParsingVisible: Boolean
) : ParseResultSheet(
    activity,
    listener,
    dataList,
    defaultFormat,
    isParsingVisible,
    false
), View.OnClickListener {
    var binding: DialogAdaptationDownloadListBinding? = null
    private var adapter: DownloadItemDelegate? = null
    /**
     * Multiplies a 64 dp step to cap the list height on screens that are not small.
     */
    private val maxHeightFactor = 6f

    override fun setContent(type: ParseType, data: Collection<DownloadItem>, showNoContent: Boolean) {
        AppLogger.log {
            buildString {
                append("set content:")
                append("showNoContent=")
                append(showNoContent)
                append(",")
                append(type)
                append("\ndataList:")
                if (data.isEmpty()) {
                    append("empty")
                } else {
                    data.forEach {
                        append("\n")
                        append(it)
                    }
                }
            }
        }
        dataList = data.toMutableList()
        // A default selection is made and bound only while nothing is bound yet; binding?.item is
        // also null before the view exists, so this runs then too.
        if (binding?.item == null) {
            DialogHelper.updateSelection(dataList, true)
            binding?.setItem(dataList.firstOrNull { it.selected })
        }
        if (adapter != null) {
            val list = ArrayList<DownloadItem>()
            list.addAll(dataList)
            // The adapter gets a sorted copy, so its order can differ from dataList; refreshItem
            // therefore looks items up in the adapter's own list.
            val sortList = list.sortedWith(DownloadListFragment.ItemComparator<DownloadItem>())
            val selectItem = adapter!!.items.firstOrNull { it.selected }
            // The adapter's earlier pick survives when DialogHelper.selectByUrl returns true for
            // its URL in the new list; with no earlier pick, or on false, the default selection is
            // applied to the sorted list.
            if (selectItem == null || !DialogHelper.selectByUrl(selectItem.url, sortList)) {
                DialogHelper.updateSelection(sortList, true)
            }
            adapter!!.items = ArrayList(sortList)
            adapter!!.notifyDataSetChanged()
        }
        updateEmptyState(showNoContent)
    }

    override fun refreshItem(item: DownloadItem) {
        // A missing adapter or an item not in its list gives -1, so nothing is redrawn.
        val idx = adapter?.items?.indexOf(item) ?: -1
        if (idx >= 0) {
            adapter?.notifyItemChanged(idx)
        }
    }

    fun setDownloadedItem(item: DownloadItem?) {
        if (item != null) {
            // Matching is by exact sourceUrl against all downloader tasks; the first match wins.
            val task = NovaDownloader.allTaskList.firstOrNull { it.sourceUrl == item.url }
            if (task != null) {
                val status = task.mergeStatus
                AppLogger.log {
                    "task is exists mergeStatus:$status"
                }
                val context = hostActivity
                // Only a fully merged task leads to the file check; any other merge status shows a
                // file-not-exists toast, and in both cases the listener is not told.
                if (status == MergeStatus.ALL_COMPLETE) {
                    MediaHelper.checkUri(
                        context,
                        task.localUri,
                        SearchEngineOption(this, item, task)
                    )
                } else {
                    ToastUtils.show(
                        Toast.makeText(
                            context,
                            R.string.text_file_not_exists,
                            Toast.LENGTH_SHORT
                        )
                    )
                }
                return
            }
            // With no existing task, the choice goes to the listener together with the whole
            // dataList.
            listener.onItemSelected(item, dataList)
            dismiss()
        }
    }

    private fun updateEmptyState(showNoContent: Boolean) {
        AppLogger.log { "updateEmptyState:$showNoContent" }
        if (showNoContent) {
            binding?.loadingView?.setVisibility(View.VISIBLE)
            binding?.loadingView?.playAnimation()
        } else {
            binding?.loadingView?.pauseAnimation()
            binding?.loadingView?.setVisibility(View.GONE)
        }
        binding?.btnOk?.isEnabled = dataList.isNotEmpty()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_cancel) {
            dismiss()
        } else if (v?.id == R.id.tv_name) {
            binding?.item?.let {
                DialogUtils.show(EditNameDialog(hostActivity, it.name, this) {
                    if (isAdded) {
                        adapter?.notifyDataSetChanged()
                    }
                })
            }
        } else if (v?.id == R.id.btn_ok) {
            // If several items are flagged selected, the last one in adapter order is confirmed.
            val selectedItem = adapter?.items?.lastOrNull { it.selected }
            if (selectedItem != null) {
                setDownloadedItem(selectedItem)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_adaptation_download_list, container, false, null)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.loadingView?.playAnimation()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        updateEmptyState(dataList.isEmpty() || autoSelect)
        DialogHelper.updateSelection(dataList, true)
        adapter = DownloadItemDelegate(this).apply {
            submitList(dataList)
        }
        binding?.setItem(dataList.firstOrNull { it.selected })
        context?.let {
            if (ScreenUtils2.isSmallScreen(it)) {
                val manager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                manager.defaultDisplay.getMetrics(metrics)
                // Small screens cap the list at 60% of display height, e.g. 1280 px tall gives 768
                // px.
                val height =
                    (metrics.heightPixels * 0.6f).toInt()
                binding?.recyclerView?.maxHeight = height
            } else {
                // Otherwise 64 dp is rounded to pixels and scaled: at density 2.0, 2 × 64 + 0.5 =
                // 128.5 truncates to 128, and 6 × 128 gives a 768 px cap.
                val dp64 = (it.resources.displayMetrics.density * 64 + 0.5f).toInt()
                binding?.recyclerView?.maxHeight = (maxHeightFactor * dp64).toInt()
            }
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.adapter = adapter
        binding?.btnOk?.setDebouncedClickListener(this)
        binding?.tvName?.setDebouncedClickListener(this)

        // Observing with viewLifecycleOwner ties the updates to this view's lifetime.
        NovaDownloader.updateAllData.observe(viewLifecycleOwner, TaskUpdateObserver(this))
        // Purchasers get the cached interstitial destroyed and cleared from AdManager; others see
        // it in adContainer only when one is already loaded.
        if (PurchaseManager.getPurchaseCache().isPurchased()) {
            AdManager.interstitialAd?.destroy()
            AdManager.interstitialAd = null
        } else {
            AdManager.interstitialAd?.let {
                binding?.adContainer?.showAd(it, this, null)
            }
        }
    }

    /** The file lookup's answer for a picked item whose task is already merged. */
    class SearchEngineOption(owner: TaskListDialog, item: DownloadItem, task: NovaTask) :
        OpenItemCallback(owner, item, task)
}

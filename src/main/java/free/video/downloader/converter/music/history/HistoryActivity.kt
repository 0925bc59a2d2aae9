/*
 * Shows the history list and its banner screen. On create it reads the current snapshot of
 * HistoryRepository.historyList, installs either the placeholder adapter or the history adapter,
 * and then observes the same LiveData for later changes. The header image and the play icon get
 * click listeners. The ad area is filled only for non-VIP users, while VIP users have the shared
 * interstitial destroyed.
 */
package free.video.downloader.converter.music.history

import app.ad.AdManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.EventAgent
import com.zalsabex.android.mediaprovider.db.HistoryRepository
import androidx.databinding.DataBindingUtil
import app.databinding.AdBannerBinding
import app.dialog.LogSupplier
import free.video.downloader.converter.music.R
import history.ui.PlaceholderAdapter as EmptyHistoryAdapter
import historylist.HeaderClickListener
import history.ui.HistoryAdapter
import app.billing2.ObserverDispatcher
import app.ui.handlers.PreviewHistoryClickListener
import purchase.PurchaseManager
import app.ui.BaseActivity as ActivityRef
import app.callbacks.DebugInfoSupplier

class HistoryActivity : ActivityRef() {
    companion object {
        const val DEFAULT_MODE = 0
    }


    var binding: AdBannerBinding? = null
    /**
     * Lazy, so this adapter is only built when a path first touches it.
     */
    val historyAdapter: HistoryAdapter by lazy { DebugInfoSupplier(this, 4)() as HistoryAdapter }
    val emptyAdapter: EmptyHistoryAdapter by lazy { LogSupplier(this, 2)() as EmptyHistoryAdapter }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)

        // Load history data with null safety
        val historyLiveData = HistoryRepository.historyList
        // The value can be null before the LiveData holds any data, and isNullOrEmpty treats that
        // case the same as an empty list.
        val historyData = historyLiveData.value
        if (historyData.isNullOrEmpty()) {
            binding?.recyclerView?.adapter = ConcatAdapter(emptyAdapter)
            // With no entries there is nothing to play, so the play icon is hidden.
            binding?.playIcon?.visibility = View.GONE
        } else {
            binding?.recyclerView?.adapter = ConcatAdapter(historyAdapter)
            val adapter = historyAdapter
            val items = adapter.items
            // The list is cleared before addAll so that loading again does not duplicate entries.
            items.clear()
            items.addAll(historyData)
            // The whole list was replaced, so a full refresh is signalled rather than per-item
            // changes.
            adapter.notifyDataSetChanged()
            binding?.playIcon?.visibility = View.VISIBLE
        }

        // Observe history changes
        historyLiveData.observe(this, ObserverDispatcher(this, 1))
        binding?.coverImage?.setOnClickListener(HeaderClickListener(this, 0))

        binding?.playIcon?.setOnClickListener(PreviewHistoryClickListener(this, 1))

        // For VIP users the shared interstitial is destroyed and nulled, so no later screen can
        // show it either.
        if (PurchaseManager.getPurchaseCache().isVip()) {
            AdManager.interstitialAd?.destroy()
            AdManager.interstitialAd = null
        } else {
            AdManager.interstitialAd?.let { ad ->
                binding?.adContainer?.showAd(ad, this, null)
            }
        }

        EventAgent.sendPrefixedName("a1_7_2_more_history_pageshow")
    }
}

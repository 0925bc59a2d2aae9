/*
 * Routes a LiveData change to one of two targets chosen by kind: 0 treats target as ListState, and
 * any other value treats it as HistoryActivity. A list state is marked loaded and then either
 * flagged pending for a non-empty list or refreshed at once. For the history screen, the
 * ConcatAdapter is switched between the empty-state adapter and the history adapter, the new items
 * are copied in, and the play icon shows only when there are items.
 */
package app.billing2

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import app.history.HistoryItem
import free.video.downloader.converter.music.history.HistoryActivity
import java.util.concurrent.CopyOnWriteArrayList

class ObserverDispatcher(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val self = target as ListState
                self.loaded = true
                if (!(value as List<*>?).isNullOrEmpty()) {
                    self.pending = true
                } else {
                    self.refresh()
                }
            }
            else -> {
                val self = target as HistoryActivity
                val emptyAdapter = self.emptyAdapter
                // A null value counts as empty; the cast requires a CopyOnWriteArrayList, so any
                // other list type throws ClassCastException.
                if (!(value as CopyOnWriteArrayList<*>?).isNullOrEmpty()) {

                    (self.binding?.recyclerView?.adapter as? ConcatAdapter)?.apply {
                        if (adapters.contains(emptyAdapter)) removeAdapter(emptyAdapter)
                        if (!adapters
                                .contains(self.historyAdapter)
                        ) addAdapter(self.historyAdapter)
                    }
                    val mutableList = self.historyAdapter.items
                    mutableList.clear()
                    mutableList += value as CopyOnWriteArrayList<HistoryItem>
                    self.historyAdapter.notifyDataSetChanged()
                    self.binding?.playIcon?.visibility = View.VISIBLE
                } else {
                    (self.binding?.recyclerView?.adapter as? ConcatAdapter)?.apply {
                        if (adapters.contains(self.historyAdapter)) {
                            removeAdapter(self.historyAdapter)
                        }
                        if (!adapters.contains(emptyAdapter)) addAdapter(emptyAdapter)
                    }
                    self.binding?.playIcon?.visibility = View.GONE
                }
            }
        }
    }
}

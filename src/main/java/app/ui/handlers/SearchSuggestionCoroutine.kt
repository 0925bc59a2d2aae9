/*
 * Feeds the view model's autocomplete words into the search box's AutoCompleteAdapter while the
 * activity is at least STARTED. repeatOnLifecycle cancels collection on stop, starts it again on
 * start, and keeps run suspended until the activity is destroyed.
 */
package app.ui.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.AutoCompleteItem
import free.video.downloader.converter.music.view.activity.SearchActivity
import app.sites.AutoCompleteAdapter

/**
 * Coroutines for search suggestions pipeline.
 */
class SearchSuggestionCoroutine(private val activity: SearchActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.getSearchViewModel().autoCompleteWords.collect { list ->
                val binding = activity.dataBinding
                val suggestions = binding.searchInput.adapter
                // If the input's adapter is not an AutoCompleteAdapter, the emission is dropped.
                val adapter = suggestions as? AutoCompleteAdapter
                if (adapter != null) {
                    val data = adapter.items
                    var updated = false
                    // Without clearOnUpdate, new entries are appended after the old ones, so
                    // repeated words can pile up.
                    if (adapter.clearOnUpdate) {
                        data.clear()
                        updated = true
                    }
                    // An empty emission shows the defaults: [] lists defaultWords, while ["cat"]
                    // lists only cat.
                    val candidates = if (list.isEmpty()) {
                        activity.getSearchViewModel().defaultWords
                    } else {
                        list
                    }
                    for (item in candidates) {
                        // Null or blank words such as "  " are skipped.
                        if (!item.isNullOrBlank()) {
                            val app = App.instance
                            // The subtitle comes from R.string.search_icebreaking with the word
                            // filled in, and is empty when App.instance is null.
                            val itemData = AutoCompleteItem(
                                0,
                                item,
                                app?.getString(R.string.search_icebreaking, item) ?: "",
                                "",
                                item
                            )
                            data.add(itemData)
                            updated = true
                        }
                    }
                    // A clear with nothing added still counts as a change, so the emptied list is
                    // redrawn.
                    if (updated) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}

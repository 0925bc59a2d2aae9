/*
 * Runs one of three jobs chosen by handlerType: refill and select all of the search input's text,
 * enable a View, or dismiss a Dialog. The activity argument must have the type that job casts to.
 */
package app.ui.handlers

import android.view.View
import free.video.downloader.converter.music.view.activity.SearchActivity
import android.app.Dialog as DialogController

/**
 * Callback dispatcher for search text handling.
 */
class SearchTextRunnable(private val activity: Any, private val handlerType: Int = 0) : Runnable {
    override fun run() {
        when (handlerType) {
            0 -> {
                // Select all text for search input.
                val searchActivity = activity as SearchActivity
                // A null text becomes empty before it is set back.
                val text: CharSequence = searchActivity.dataBinding.searchInput.text ?: ""
                searchActivity.dataBinding.searchInput.setText(text)
                searchActivity.dataBinding.searchInput.selectAll()
            }
            1 -> {
                (activity as View).isEnabled = true
            }
            else -> {
                (activity as DialogController).dismiss()
            }
        }
    }
}

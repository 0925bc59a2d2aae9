/*
 * Holds the search-bar flag as LiveData, false until set. setShowSearchBar must be called on the
 * main thread.
 */
package state

import androidx.lifecycle.MutableLiveData

/** Whether the home page shows its search bar (common_sp show_search_bar, read at start). */
object SearchBarSettings {
    val showSearchBar = MutableLiveData(false)

    fun setShowSearchBar(show: Boolean) {
        showSearchBar.value = show
    }
}

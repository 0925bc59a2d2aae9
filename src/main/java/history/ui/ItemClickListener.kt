/*
 * Receives a clicked history entry, which may be null.
 */
package history.ui

import app.history.HistoryItem

interface ItemClickListener {
    fun onItemClick(homepageData: HistoryItem?)
}

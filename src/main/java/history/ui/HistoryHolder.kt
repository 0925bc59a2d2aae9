/*
 * Holds one history row and the entry bound to it, and wires the row's click.
 */
package history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.history.HistoryItemClickListener
import app.history.HistoryItem

class HistoryHolder(view: View, listener: HistoryItemClickListener) : RecyclerView.ViewHolder(view) {

    val listener: ItemClickListener = listener

    /**
     * Stays null until onBindViewHolder assigns an entry.
     */
    var item: HistoryItem? = null

    init {
        view.setOnClickListener(HistoryClickListener(this, 0))
    }
}

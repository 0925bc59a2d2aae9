/*
 * Supplies exactly one static row inflated from a fixed layout, with no data behind it.
 */
package history.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.R

class PlaceholderAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The count is fixed, so this adapter always shows its single row.
        return 1
    }

    /**
     * Nothing to bind, because the row's content comes entirely from the layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_administer_last, parent, false)
        return PlaceholderHolder(view)
    }

    /**
     * Plain holder; it only keeps the inflated view for RecyclerView.
     */
    inner class PlaceholderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

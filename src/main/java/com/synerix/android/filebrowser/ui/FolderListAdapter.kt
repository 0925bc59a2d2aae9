/*
 * Binds a fixed list of FileItem to rows of the platform's one-line list item, showing each name
 * and calling back with the item on tap. The adapter never changes its list; a caller that wants
 * other rows sets a new adapter, as FileBrowserFragment does.
 */
package com.synerix.android.filebrowser.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synerix.android.filebrowser.model.FileItem

/** The picker's rows: one line per folder; a tap hands the folder to [onClick]. */
class FolderListAdapter(
    private val items: List<FileItem>,
    private val onClick: (FileItem) -> Unit
) : RecyclerView.Adapter<FolderListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * text1 is the TextView inside simple_list_item_1, the layout that onCreateViewHolder
         * inflates.
         */
        val text: TextView = view.findViewById<TextView>(android.R.id.text1)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.name
        // The listener is set on every bind, so a recycled row calls back with the item it shows
        // now, not the one it first showed.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}

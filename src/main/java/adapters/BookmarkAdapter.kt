package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.data.FavoriteBean

/** The bookmark list of BookmarkActivity: one row a bookmark (title over URL); a click hands the bookmark on. */
class BookmarkAdapter : RecyclerView.Adapter<BookmarkAdapter.Row>() {
    val items = ArrayList<FavoriteBean>()

    var itemClickListener: ((FavoriteBean) -> Unit)? = null

    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val bean = items[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = bean.title
        holder.itemView.findViewById<TextView>(android.R.id.text2)?.text = bean.url
        holder.itemView.setOnClickListener { itemClickListener?.invoke(bean) }
    }
}

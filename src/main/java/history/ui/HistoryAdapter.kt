package history.ui

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.history.HistoryActivity.HistoryItemClickListener
import imaging.RoundedCornerTransform
import app.history.HistoryItem

/**
 * Adapter for the download-history list. Rows are HistoryHolder instances from
 * layout_item_download_success, shown in `items` order.
 */
class HistoryAdapter(private val context: Context, private val callbacks: HistoryItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<HistoryItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only HistoryHolder, whatever the view
        // type.
        val holder = holder as HistoryHolder
        val item = items[position] ?: return
        // The holder keeps the bound entry, so its click handler works on the entry currently
        // shown.
        holder.item = item
        // A null or empty cover shows the placeholder drawable directly, without a Glide request.
        if (!TextUtils.isEmpty(item.covers)) {
            Glide.with(holder.itemView.context)
                .load(item.covers)
                .placeholder(R.drawable.ic_desc_preview)
                .transform(
                    RoundedCornerTransform(
                        TypedValue.applyDimension(1, 4f, Resources.getSystem().displayMetrics).toInt()
                    )
                )
                .into(holder.itemView.findViewById<ImageView>(R.id.image))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_desc_preview)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = item.time
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_download_success, parent, false)
        return HistoryHolder(view, callbacks)
    }
}

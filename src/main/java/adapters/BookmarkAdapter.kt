/*
 * The screen fills items and notifies the adapter itself; nothing here notifies. Each holder is
 * built with a reference to this adapter, and its click and menu listeners are attached once, when
 * the row is created. Binding then only swaps the holder's bookmark and the two texts on reuse.
 * listener always follows itemClickListener, so a listener set after the rows exist still reaches
 * them.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sites.BookmarkItemHolder
import app.ui.handlers.DialogBookmarkClickListener
import app.ui.handlers.OptionsMenuClickListener
import bookmarks.BookmarkHolder
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.FavoriteBean

/**
 * The bookmark list of BookmarkActivity: one row a bookmark (title over URL); a click loads the
 * bookmark, the row's "more" button opens its popup menu.
 */
class BookmarkAdapter : RecyclerView.Adapter<BookmarkItemHolder>() {
    val items = ArrayList<FavoriteBean>()

    var itemClickListener: BookmarkHolder? = null

    /** The screen's listener (set as itemClickListener), which the rows' actions read. */
    val listener: BookmarkHolder? get() = itemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkItemHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bookmark, parent, false)
        val holder = BookmarkItemHolder(view, this)
        view.setOnClickListener(DialogBookmarkClickListener(holder, 1))
        // A row without ivMore gets no menu listener, since the null from findViewById is passed
        // over.
        view.findViewById<TextView>(R.id.ivMore)?.setOnClickListener(OptionsMenuClickListener(holder, 1))
        return holder
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BookmarkItemHolder, position: Int) {
        val bean = items[position]
        holder.bookmark = bean
        // These are the platform's text1 and text2 ids, so item_bookmark must use those ids for
        // the title and URL to show.
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = bean.title
        holder.itemView.findViewById<TextView>(android.R.id.text2)?.text = bean.url
    }
}

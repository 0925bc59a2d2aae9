/*
 * Shows the saved bookmarks in a list, loaded once from the database when the screen is created.
 */
package free.video.downloader.converter.music.ui.bookmark

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.BookmarkAdapter
import app.base.EventAgent
import app.ui.BaseActivity as ActivityRef
import bindings.ViewBindings
import bookmarks.BookmarkHolder
import app.callbacks.ClickActionListener
import app.databinding.ActivityBookmarkBinding as BookmarkBinding
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.FavoriteBean
import free.video.downloader.converter.music.model.NovaDatabase

class BookmarkActivity : ActivityRef() {
    var binding: BookmarkBinding? = null

    var bookmarks: List<FavoriteBean>? = null

    var adapter: BookmarkAdapter? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        supportActionBar?.hide()
        binding = ViewBindings.setContentView(this, R.layout.activity_bookmark) as BookmarkBinding?
        val app = App.instance!!
        // Both the app instance and the database are force-unwrapped, so a null from either throws
        // during onCreate.
        val database = NovaDatabase.getInstance(app)!!
        bookmarks = database.getDao().getAll()
        adapter = BookmarkAdapter()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = adapter
        // The adapter's own list is cleared and refilled from the query result; a null result
        // leaves it empty, and notifyDataSetChanged redraws every row.
        adapter?.let { bookmarkAdapter ->
            val list = bookmarks
            val items = bookmarkAdapter.items
            items.clear()
            if (list != null) {
                items.addAll(list)
            }
            bookmarkAdapter.notifyDataSetChanged()
        }
        // Taps on rows and on the back button go to listener objects built with this activity; the
        // page-show event is sent once per onCreate.
        adapter?.itemClickListener = BookmarkHolder(this)
        binding?.backButton?.setOnClickListener(ClickActionListener(this, 1))
        EventAgent.sendPrefixedName("a1_7_1_more_bookmark_pageshow")
    }
}

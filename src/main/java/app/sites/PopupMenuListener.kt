/*
 * Handles only the delete item: removes the row's bookmark through the DAO, then refills the
 * adapter from a fresh getAll.
 */
package app.sites

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.model.NovaDatabase

/** A bookmark row's popup menu: delete removes the bookmark and reloads the list from the database. */
class PopupMenuListener(private val holder: BookmarkItemHolder) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_right_del) return false
        // A missing bookmark, database or DAO returns false before anything is deleted.
        val bean = holder.bookmark ?: return false
        val dao = NovaDatabase.getInstance(App.instance!!)?.getDao() ?: return false
        dao.delete(bean)
        val adapter = holder.adapter
        // Reloading everything rather than removing one row keeps the list equal to the database.
        adapter.items.clear()
        adapter.items.addAll(dao.getAll())
        adapter.notifyDataSetChanged()
        return true
    }
}

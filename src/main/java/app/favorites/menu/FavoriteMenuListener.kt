/*
 * Handles the two menu actions for one favorites row: delete removes the row's item from
 * NovaDatabase and refills the adapter's list from the database, while edit opens a MessageDialog
 * filled in with the item's URL and title. The row comes from
 * favoritesOwner.favoriteAdapter.holder, so that holder must already point at the row whose menu
 * was opened before a click arrives. onMenuItemSelected returns true for either handled id, and
 * false for any other id or when the adapter is null.
 */
package app.favorites.menu

import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import app.common.ShowKeyboardRunnable
import app.dialog.MessageDialog
import app.sites.EditBookmarkAction
import app.sites.EditBookmarkDismissListener
import app.ui.handlers.FeedbackClickListener
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.model.NovaDatabase

/**
 * Обрабатывает 2 пункта меню избранного:
 *  - клик по иконке удаления (R.id.menu_right_del)
 *  - клик по иконке редактирования (R.id.menu_favorite_item)
 *
 * При удалении — удалить запись из NovaDatabase и перезагрузить список адаптера.
 *
 * При редактировании — надуть view из layout `fragment_anmt_bookmark_group.xml`,
 * заполнить поля URL и title, запостить ShowKeyboardRunnable,
 * показать MessageDialog с левой и правой кнопками.
 */
class FavoriteMenuListener(private val favoritesOwner: FavoritesOwner) : MenuBuilder.Callback {
    override fun onMenuModeChange(menu: MenuBuilder) {
        // На смену режима меню — ничего не делаем (no-op).
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val adapter = favoritesOwner.favoriteAdapter
        if (adapter != null) {
            val holder = adapter.holder
            if (item.itemId == R.id.menu_right_del) {
                // R.id.menu_right_del: DELETE
                val parent = holder.parent
                // The `!!` throws NullPointerException if the holder has no current item, and this
                // happens before anything is deleted.
                val bean = holder.currentItem!!
                val novaDbInstance = NovaDatabase.getInstance(App.instance!!)
                if (novaDbInstance != null) {
                    val dbDao = novaDbInstance.getDao()
                    if (dbDao != null) {
                        dbDao.delete(bean)
                    }
                }
                // The whole list is reloaded instead of removing one entry. If the database or its
                // DAO is null here, the list is cleared and stays empty, so the view shows no
                // rows.
                val dbInstance2 = NovaDatabase.getInstance(App.instance!!)
                val all = if (dbInstance2 != null) {
                    val dbDao2 = dbInstance2.getDao()
                    if (dbDao2 != null) dbDao2.getAll() else null
                } else null
                // Clearing and refilling keeps the same list object that the parent adapter reads.
                parent.favoriteList.clear()
                if (all != null) parent.favoriteList.addAll(all)
                parent.notifyDataSetChanged()
                return true
            }
            if (item.itemId == R.id.menu_favorite_item) {
                // R.id.menu_favorite_item: EDIT
                val inflateView = LayoutInflater.from(holder.itemView.context).inflate(
                    R.layout.fragment_anmt_bookmark_group, null, false
                )
                val title = inflateView.findViewById<EditText>(R.id.et_title)
                val url = inflateView.findViewById<EditText>(R.id.et_url)
                val bean = holder.currentItem
                url.setText(bean?.url)
                title.setText(holder.currentItem?.title)
                // Posting queues the runnable on the view's message queue, so it runs after this
                // method returns and after showIfHidden below has been called.
                title.post(
                    ShowKeyboardRunnable(1, holder, title)
                )
                val context = holder.itemView.context
                val editAction = EditBookmarkAction(holder, inflateView)
                val dialog = MessageDialog(context).apply {
                    titleText = context.getString(R.string.tab_Justify_Text)
                    customView = inflateView
                    leftText = context.getString(R.string.da_d)
                    leftClickListener = null
                    rightText = context.getString(R.string.da_i)
                    // Only the right button gets a listener, which runs EditBookmarkAction with
                    // the same holder and inflated view. The left button has no click listener
                    // set.
                    rightClickListener = FeedbackClickListener(editAction, 1)
                }
                dialog.showIfHidden()
                dialog.setOnDismissListener(
                    EditBookmarkDismissListener(holder, title)
                )
                return true
            }
        }
        return false
    }
}

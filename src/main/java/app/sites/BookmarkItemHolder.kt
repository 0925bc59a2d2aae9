/*
 * Carries per-row state that PopupMenuListener reads when the row's menu is used.
 */
package app.sites

import android.view.View
import adapters.BookmarkAdapter
import free.video.downloader.converter.music.data.FavoriteBean
import androidx.recyclerview.widget.RecyclerView

/** One row of the bookmark list: its bookmark, its adapter and the popup menu's icon padding (dp). */
class BookmarkItemHolder(itemView: View, val adapter: BookmarkAdapter) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null until a bookmark is bound; a delete then does nothing.
     */
    var bookmark: FavoriteBean? = null

    val iconPaddingDp = 8f
}

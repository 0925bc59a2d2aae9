package whatsapp

import app.databinding.ItemWaVideoBinding as MediaItemBinding
import app.lifecycle.FavoriteHandler
import free.video.downloader.converter.music.data.FavoriteBean
import app.savedrecords.WaStatus

/**
 * which picks the branch in invoke: 0 from the adapter constructor, 1 from the favorite
 * constructor; the casts there rely on this pairing of which with item and status.
 */
class ThumbClick private constructor(val which: Int, val item: Any, val status: Any) :
    Function1<Any, Unit> {
    /**
     * adapter thumb click
     */
    constructor(adapter: MediaAdapter, item: androidx.databinding.ViewDataBinding, status: WaStatus) : this(0, item, status)

    /**
     * favorite entity handled on a database connection
     */
    constructor(handler: FavoriteHandler, history: FavoriteBean) : this(1, handler, history)

    override fun invoke(it: Any) {
        when (which) {
            0 -> {
                val itemView = (item as MediaItemBinding)
                val status = status as WaStatus
                MediaAdapter.openItem(itemView.root.context, status)
            }

            else -> {
                (item as FavoriteHandler).handler.handle(it as Y1.a_2, status as FavoriteBean)
            }
        }
    }

}

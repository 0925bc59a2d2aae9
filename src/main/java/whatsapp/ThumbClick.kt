package whatsapp

import app.databinding.ItemWaVideoBinding as MediaItemBinding
import app.savedrecords.WaStatus

/**
 * which picks the branch in invoke: 0 from the adapter constructor (the favorite delete on a
 * database connection is FavoriteDao_Impl's); the casts there rely on this pairing of which with
 * item and status.
 */
class ThumbClick private constructor(val which: Int, val item: Any, val status: Any) :
    Function1<Any, Unit> {
    /**
     * adapter thumb click
     */
    constructor(adapter: MediaAdapter, item: androidx.databinding.ViewDataBinding, status: WaStatus) : this(0, item, status)

    override fun invoke(it: Any) {
        when (which) {
            0 -> {
                val itemView = (item as MediaItemBinding)
                val status = status as WaStatus
                MediaAdapter.openItem(itemView.root.context, status)
            }
        }
    }

}

/*
 * Forwards a row click to the holder's listener with the row's entry.
 */
package history.ui

import android.view.View

/** A history row's click: hands the row's bound entry to the holder's listener. */
class HistoryClickListener(private val holder: HistoryHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // holder.item is read when the click happens, so a recycled row reports the entry it is
        // showing now.
        holder.listener.onItemClick(holder.item)
    }
}

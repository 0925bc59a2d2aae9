/*
 * Adds the same fixed bottom gap under every RecyclerView item, including the last, using the
 * system display density rather than the view's own.
 */
package app.ui.handlers

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 12dp rounded to pixels
        outRect.bottom = (12.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}

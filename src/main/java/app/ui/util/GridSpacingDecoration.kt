/*
 * Sets item offsets for RecyclerView grids: horizontal space depends on whether an item sits in
 * the first span, and vertical space is split evenly above and below.
 */
package app.ui.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingDecoration(
    private val spacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams
        if (layoutParams == null) {
            return
        } else if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // With spacing 16 in two columns, the left item gets 16 left and 8 right and the right
            // item gets 8 left and 16 right, so both outer edges get 16 and the middle gap is 8 +
            // 8 = 16.
            if (layoutParams.spanIndex != 0) {
                outRect.left = spacing / 2
                outRect.right = spacing
            } else {
                outRect.left = spacing
                outRect.right = spacing / 2
            }
        } else if (layoutParams is GridLayoutManager.LayoutParams) {
            if (layoutParams.spanIndex != 0) {
                outRect.left = spacing / 2
                outRect.right = spacing
            } else {
                outRect.left = spacing
                outRect.right = spacing / 2
            }
        } else {
            outRect.left = spacing / 2
            outRect.right = spacing
        }

        // Half of verticalSpacing above and below puts stacked rows verticalSpacing apart; with 9,
        // integer division gives 4 each, so rows end up 8 apart.
        outRect.top = verticalSpacing / 2
        outRect.bottom = outRect.top
    }
}

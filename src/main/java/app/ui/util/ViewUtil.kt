/*
 * Helpers for views: margin updates on ConstraintLayout children, a layout-direction check, and
 * debounced click handling through ClickDebouncer.
 */
package app.ui.util

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 重置 view 的 marginStart / marginEnd
 */
fun View.setViewMargins(
    start: Int = -100,
    end: Int = -100,
    bottom: Int = -100
) {
    // The cast fails unless the view sits in a ConstraintLayout; -100 means keep the current
    // margin, so a margin of exactly -100 can't be set.
    val lp = layoutParams as ConstraintLayout.LayoutParams
    lp.setMargins(
        if (start == -100) lp.marginStart else start,
        lp.topMargin,
        if (end == -100) lp.marginEnd else end,
        if (bottom == -100) lp.bottomMargin else bottom
    )
    this.layoutParams = lp
    this.invalidate()
}

fun isRtl(context: Context): Boolean {
    return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

/**
 * 避免用户暴力快速点击
 */
fun View.setDebouncedClickListener(
    originalListener: View.OnClickListener
) {
    setOnClickListener(ClickDebouncer(0, this, originalListener))
}

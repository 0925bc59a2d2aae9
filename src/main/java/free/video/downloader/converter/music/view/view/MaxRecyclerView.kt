/*
 * Caps a RecyclerView's measured height at maxHeight by turning the height constraint into an
 * AT_MOST spec.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that grows with its rows up to maxHeight pixels (0: no cap). */
class MaxRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var maxHeight = 0
        set(value) {
            field = value
            // Measures again so a new cap takes effect at once.
            requestLayout()
        }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // AT_MOST lets short content stay small. With maxHeight 600, rows of 400 measure 400,
        // while rows of 900 measure 600 and scroll. When capped, the parent's own height spec is
        // ignored.
        val spec = if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) else heightSpec
        super.onMeasure(widthSpec, spec)
    }
}

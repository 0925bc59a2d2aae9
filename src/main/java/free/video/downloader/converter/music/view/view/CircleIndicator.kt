/*
 * Draws a row of page dots for a ViewPager or ViewPager2, with the current page in white and the
 * others in gray. Calling setViewPager copies the page count and current position from the pager.
 * It also registers a callback that moves the highlight and redraws on each page selection. The
 * count is read only at binding, so it stays fixed until setViewPager is called again.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/** A row of page dots for a ViewPager or ViewPager2: one dot a page, the current one filled white. */
class CircleIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Six density-independent pixels in pixels; each dot gets a slot 2*dot wide, and the circle's
     * radius is dot/2, so a gap of one dot is left between circles.
     */
    private val dot = 6f * resources.displayMetrics.density
    var count = 0
        private set
    var current = 0
        private set

    fun setViewPager(pager: ViewPager) {
        // A pager with no adapter gives count 0, so the view measures to its padding and draws
        // nothing.
        count = pager.adapter?.count ?: 0
        current = pager.currentItem
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        requestLayout()
        invalidate()
    }

    fun setViewPager(pager: ViewPager2) {
        count = pager.adapter?.itemCount ?: 0
        current = pager.currentItem
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
        requestLayout()
        invalidate()
    }

    private fun select(position: Int) {
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With 3 pages at density 2, dot is 12, so the width is 72 plus horizontal padding and the
        // height is 12 plus vertical padding.
        val w = (count * dot * 2).toInt() + paddingLeft + paddingRight
        val h = dot.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Centers the row in the full view width: at width 100 with 3 dots of 12, start is
        // (100-72)/2+12 = 26, and the dot centers fall at 26, 50 and 74.
        val start = (width - count * dot * 2) / 2 + dot
        for (i in 0 until count) {
            paint.color = if (i == current) Color.WHITE else Color.GRAY
            canvas.drawCircle(start + i * dot * 2, height / 2f, dot / 2, paint)
        }
    }
}

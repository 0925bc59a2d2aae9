/*
 * Draws a tick scale with a white mark at the value and maps a touch's x position to a value. Both
 * touches and direct sets go through the value setter, which clamps and snaps to the step grid.
 */
package free.video.downloader.converter.music.player.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * A horizontal ruler to pick a value (the playback speed) from min to max in steps: a tick a step,
 * a white mark at the value; touching or dragging along it sets the value and tells the listener.
 */
class RulerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f * resources.displayMetrics.density }
    var min = 0.25f
    var max = 4f
    var step = 0.25f
    var value = 1f
        set(v) {
            // Clamps to min..max, then rounds to the nearest step from min. With the defaults,
            // 1.13 becomes 0.25 + 4 × 0.25 = 1.25, and 5 becomes 4. step must be positive.
            field = min + ((v.coerceIn(min, max) - min) / step).roundToInt() * step
            invalidate()
        }
    var onValueChanged: ((Float) -> Unit)? = null

    /**
     * The number of gaps, so onDraw draws steps + 1 ticks: 16 with the defaults.
     */
    private val steps get() = ((max - min) / step).roundToInt()

    /**
     * Maps min to the inner left edge and max to the inner right edge. max must be greater than
     * min.
     */
    private fun xOf(v: Float) = paddingLeft + (width - paddingLeft - paddingRight) * (v - min) / (max - min)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // At least 1, so a touch before layout does not divide by zero.
                val span = (width - paddingLeft - paddingRight).coerceAtLeast(1)
                val old = value
                // For example, with width 1000, no padding and a touch at x 250, the raw value is
                // 1.1875 and the setter snaps it to 1.25. Touches past either end clamp to min or
                // max.
                value = min + (event.x - paddingLeft) / span * (max - min)
                // Compares snapped values, so a drag that stays within one step fires nothing.
                if (value != old) onValueChanged?.invoke(value)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.GRAY
        for (i in 0..steps) {
            val x = xOf(min + i * step)
            // Every fourth tick is taller, which with the defaults marks 0.25, 1.25, 2.25 and
            // 3.25.
            val tall = if (i % 4 == 0) height * 0.6f else height * 0.3f
            canvas.drawLine(x, height - tall, x, height.toFloat(), paint)
        }
        paint.color = Color.WHITE
        val x = xOf(value)
        canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
}

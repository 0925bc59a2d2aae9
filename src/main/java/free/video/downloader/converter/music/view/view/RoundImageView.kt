/*
 * Clips the image to a rounded rectangle the size of the view on every draw, then draws the
 * picture inside that clip.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose picture is clipped to a rectangle with round corners. */
class RoundImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Eight density-independent pixels in real pixels; on a density of 2 that is 16 px.
     */
    private val radius = 8f * resources.displayMetrics.density
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on each draw because the view's size can change between draws.
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        // Saving here and restoring to this count keeps the clip from reaching later drawing on
        // the same canvas.
        val count = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }
}

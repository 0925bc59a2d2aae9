/*
 * Flips the image horizontally whenever the resolved layout direction is right-to-left.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** An image view that mirrors its picture in a right-to-left layout (back arrows and the like). */
class RtlCompatImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // A scale of -1 mirrors the view around its pivot, the centre by default. A return to
        // left-to-right sets it back to 1.
        scaleX = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
    }
}

/*
 * Makes a one-line text scroll endlessly as a marquee, by telling the framework the view is always
 * focused and selected.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A one-line text view that scrolls (marquee) a text too long for it, without needing focus. */
class MarqueTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A repeat limit of -1 keeps the marquee looping forever instead of stopping after a few
        // passes.
        marqueeRepeatLimit = -1
        isSelected = true
    }

    /**
     * A marquee only runs on a focused or selected view, so returning true lets it scroll even
     * while another view holds focus.
     */
    override fun isFocused(): Boolean = true
}

/*
 * Spans a whole text; EXCLUSIVE_EXCLUSIVE leaves text inserted at either end outside the span.
 */
package app.spans

import android.text.Spannable
import android.text.Spanned

object SpanUtils {
    /** Sets the span over the whole text. */
    @JvmStatic
    fun applySpan(text: Spannable, span: Any) {
        text.setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/*
 * Resolves theme attributes onto a TextView's colour.
 */
package app.view

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat

/** View helpers of the result sheets. */
object ViewUtils {
    /** Sets the text colour from a theme attribute (a colour or a colour-state-list resource). */
    @JvmStatic
    fun setTextColorAttr(view: TextView, attr: Int) {
        val value = TypedValue()
        // An attribute the theme does not define leaves the current colour unchanged.
        if (!view.context.theme.resolveAttribute(attr, value, true)) return
        // With resolveRefs true, a colour that refers to a resource keeps its resourceId, and
        // getColorStateList reads it together with its states; a literal colour has no resource
        // id, and its ARGB value sits in data.
        if (value.resourceId != 0) {
            view.setTextColor(ContextCompat.getColorStateList(view.context, value.resourceId))
        } else {
            view.setTextColor(value.data)
        }
    }
}

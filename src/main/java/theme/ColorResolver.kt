/*
 * Resolves a theme attribute to a colour int. A referenced colour resource is looked up; otherwise
 * the attribute's raw data is returned as the colour.
 */
package theme

import android.content.Context
import android.util.TypedValue

/** Reads a colour from the context's theme. */
object ColorResolver {

    /** The colour the theme gives the attribute (0, transparent, where the theme has none). */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}

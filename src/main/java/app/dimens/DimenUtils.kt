/*
 * Converts dp to whole pixels, rounding half up for positive values. For example, 10 dp at density
 * 2.75 gives 27.5 + 0.5 = 28.
 */
package app.dimens

import android.content.res.Resources

/** Density conversions on the system's display metrics. */
object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/*
 * Three names for the same call: each one forwards the view and the action unchanged to
 * ClickHelper.setClickAction, so the debounce rules live there alone.
 */
package click

import android.view.View
import clicks.ClickHelper

/**
 * The debounced click helper under the name ShowTimelineGuide and A4LinkActivity call: each tap
 * goes through [ClickHelper.setClickAction].
 */
object ClickUtils {
    @JvmStatic
    fun setOnSingleClick(view: View, action: (View) -> Any?) = ClickHelper.setClickAction(view, action)

    @JvmStatic
    fun setClick(view: View, action: (View) -> Any?) = ClickHelper.setClickAction(view, action)

    @JvmStatic
    fun bind(view: View, action: (View) -> Any?) = ClickHelper.setClickAction(view, action)
}

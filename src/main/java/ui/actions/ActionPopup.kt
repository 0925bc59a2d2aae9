/*
 * A focusable popup sized to its content. Clicking its supplied action view opens the pattern lock
 * screen and then dismisses the popup.
 */
package ui.actions

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow

class ActionPopup(contentView: View) : PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true) {
  val context: Context = contentView.context
  init {
    val actionView = lazy(PopupViewSupplier(this, 0))
    (actionView.value as View).setOnClickListener(ClickAction(this, 0))
  }
}

/*
 * Passes each click to a new ClickAction built for the popup with kind 0.
 */
package ui.actions

import android.app.Activity
import android.view.View

/** The private-files menu item: the popup's own action (ClickAction kind 0, remove the lock). */
class PrivateMenuClickListener(private val activity: Activity, private val popup: ActionPopup) : View.OnClickListener {
  override fun onClick(v: View) = ClickAction(popup, 0).onClick(v)
}

/*
 * Returns the popup's private menu item view; the !! throws NullPointerException if the content
 * view has no view with that id.
 */
package ui.actions

import android.view.View
import free.video.downloader.converter.music.R

/** The private-files menu popup's item (kind 0), looked up in the popup's content view. */
class PopupViewSupplier(private val popup: ActionPopup, private val kind: Int) : () -> View {
  override fun invoke(): View = popup.contentView.findViewById<View>(R.id.private_menu_item)!!
}

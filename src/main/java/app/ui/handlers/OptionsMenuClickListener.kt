/*
 * Routes clicks by actionType to three actions. Type 0 closes a WaActivity. Type 1 opens the
 * bookmark row's popup menu with themed, padded icons and hands item clicks to a PopupMenuListener
 * for that holder. Any other type confirms a RenameTaskDialog: it renames the task when a name was
 * typed, hides the keyboard and dismisses the dialog.
 */
package app.ui.handlers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import app.dialog.RenameTaskDialog
import app.sites.BookmarkItemHolder
import app.sites.PopupMenuListener
import app.util.DialogUtils
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.WaActivity

class OptionsMenuClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val type = actionType
        when (type) {
            0 -> {
                val activity = target as WaActivity
                activity.finish()
            }
            1 -> {
                val holder = target as BookmarkItemHolder
                // Rows without a bookmark get no menu.
                if (holder.bookmark == null) return
                val view = v!!
                val context = view.context
                val popupMenu = PopupMenu(context, view)
                // The cast to MenuBuilder gives access to setOptionalIconsVisible, without which
                // PopupMenu hides item icons.
                val menu = popupMenu.menu as MenuBuilder
                val t = popupMenu.menuInflater
                t.inflate(R.menu.menu_bookmark_popup, menu)
                menu.setOptionalIconsVisible(true)
                // Only visible items are adjusted. The size is read once, before the loop, so the
                // loop bounds match the list being walked.
                val size = menu.visibleItems.size
                val list = menu.visibleItems
                var j = 0
                while (j < size) {
                    val item = list[j]
                    // The holder's padding is converted from dp to pixels and truncated; 8 dp at
                    // density 2.0 gives 16 px.
                    val dp =
                        TypedValue
                            .applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                holder.iconPaddingDp,
                                view
                                    .resources
                                    .displayMetrics,
                            )
                            .toInt()
                    if (item.icon != null) {
                        // The icon is wrapped with equal left and right insets and no top or
                        // bottom inset. This widens the gap around it without changing its height.
                        val insetDrawable = InsetDrawable(
                            item.icon,
                            dp,
                            0,
                            dp,
                            0,
                        )
                        item.icon = insetDrawable
                        val value = TypedValue()
                        // menu_icon_tint_color must resolve to a color resource, since only
                        // value.resourceId is read.
                        view
                            .context
                            .theme
                            .resolveAttribute(R.attr.menu_icon_tint_color, value, true)
                        item.setIconTintList(
                            ColorStateList.valueOf(
                                view
                                    .context
                                    .resources
                                    .getColor(value.resourceId),
                            ),
                        )
                    }
                    ++j
                }
                // Item clicks are handled by PopupMenuListener with the same holder, so the chosen
                // action applies to this row's bookmark.
                popupMenu.setOnMenuItemClickListener(
                    PopupMenuListener(holder),
                )
                popupMenu.show()
            }
            else -> {
                val dialog = target as RenameTaskDialog
                val binding = dialog.binding
                val nameText = binding?.nameInput?.text
                val string = nameText.toString()
                // An empty name leaves the task's name unchanged, but the dialog still closes.
                if (string.isNotEmpty()) {
                    NovaDownloader.renameTask(dialog.task.taskId, string)
                }
                val activity = dialog.context
                val view = dialog.findViewById<View>(R.id.nameInput)
                // The keyboard is hidden before the dismiss, while the input's window is still
                // showing.
                if (view != null) {
                    val manager = activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(view.windowToken, 0)
                }
                DialogUtils.dismissSafely(dialog)
            }
        }
    }
}

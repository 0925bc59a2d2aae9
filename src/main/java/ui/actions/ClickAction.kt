/*
 * Click listener that picks its behaviour by kind. Kind 0 treats the target as an ActionPopup,
 * starts PatternLockActivity with an action_mode extra and dismisses the popup. Kind 1 dismisses
 * an ActionTarget dialog, and any other kind does nothing.
 */
package ui.actions

import android.content.Intent
import android.view.View
import app.dialog.ActionTarget
import free.video.downloader.converter.music.view.activity.PatternLockActivity
import app.util.DialogUtils

class ClickAction(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
    0 -> {
      with(target as ActionPopup) {
          Intent(v.context, PatternLockActivity::class.java).apply {
            putExtra("action_mode", 52)
          }.also { v.context.startActivity(it) }
          dismiss()
      }
    }
    1 -> {
        DialogUtils.dismissDialog(target as ActionTarget)
    }
  }
  }
}

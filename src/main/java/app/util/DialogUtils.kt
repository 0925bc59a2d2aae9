package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.widget.PopupWindow

/**
 * Shows and dismisses dialogs without crashing: nothing is shown on a finishing or destroyed
 * activity, nothing is dismissed that is not showing, and a window error is swallowed.
 */
object DialogUtils {

    /** The activity behind a (possibly wrapped) context, or null. */
    private fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun isHostGone(context: Context?): Boolean {
        val activity = activityOf(context) ?: return false
        return activity.isFinishing || activity.isDestroyed
    }

    @JvmStatic
    fun showSafely(dialog: Dialog?) {
        if (dialog == null || dialog.isShowing || isHostGone(dialog.context)) return
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun dismissSafely(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing || isHostGone(dialog.context)) return
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun dismiss(popup: PopupWindow?) {
        if (popup == null || !popup.isShowing) return
        try {
            popup.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun show(dialog: Dialog?) = showSafely(dialog)

    @JvmStatic
    fun showDialog(dialog: Dialog?) = showSafely(dialog)

    @JvmStatic
    fun showSheet(dialog: Dialog?) = showSafely(dialog)

    @JvmStatic
    fun dismiss(dialog: Dialog?) = dismissSafely(dialog)

    @JvmStatic
    fun safeDismiss(dialog: Dialog?) = dismissSafely(dialog)

    @JvmStatic
    fun dismissDialog(dialog: Dialog?) = dismissSafely(dialog)
}

package app.ui

import android.app.Dialog
import app.util.DialogUtils

/** Dismisses this dialog through [DialogUtils.dismissSafely]. */
fun Dialog.safeDismiss() = DialogUtils.dismissSafely(this)

/** Shows this dialog through [DialogUtils.showSafely]. */
fun Dialog.safeShow() = DialogUtils.showSafely(this)

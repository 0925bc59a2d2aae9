package ui

import android.app.Dialog
import app.util.DialogUtils

/** Shows the dialog through DialogUtils.showSafely (no crash on a finishing activity). */
fun Dialog.showSafely() = DialogUtils.showSafely(this)

/*
 * Forwards both dialog calls to DialogUtils, so they behave exactly as DialogUtils does.
 */
package ui

import android.app.Dialog
import app.util.DialogUtils

/** DialogUtils' safe show and dismiss as extensions, the form the download screens call. */
fun Dialog.showSafely() = DialogUtils.showSafely(this)

fun Dialog.dismissSafely() = DialogUtils.dismissSafely(this)

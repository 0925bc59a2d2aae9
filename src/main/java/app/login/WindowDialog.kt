/*
 * Plain Dialog with a theme; TermsDialogClickListener builds the terms dialog from it.
 */
package app.login

import android.app.Dialog
import android.content.Context

class WindowDialog(context: Context, theme: Int) : Dialog(context, theme)

/*
 * Plain Dialog built with the given theme resource, adding no behaviour of its own.
 */
package app.login

import android.app.Dialog
import android.content.Context

class ThemedDialog(context: Context, theme: Int) : Dialog(context, theme)

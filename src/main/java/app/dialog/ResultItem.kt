package app.dialog

import android.app.Dialog
import android.content.Context

/** The link screens' progress dialog (BaseDownloadActivity.progressDialog), closed with the screen. */
open class ResultItem(context: Context) : Dialog(context)

package app.dialog

import android.app.Dialog
import android.content.Context

/** The link screen's progress dialog (BaseDownloadActivity.progressDialog), dismissed when the screen stops. */
class ResultItem(context: Context) : Dialog(context)

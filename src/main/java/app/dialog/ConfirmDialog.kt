/*
 * A confirmation dialog that reports the user's choice to an optional BooleanCallback, true from
 * positiveButton and false from closeView, then dismisses itself through DialogUtils. onStart
 * stretches the window to 88% of screen width.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.callback.BooleanCallback
import app.databinding.ConfirmDialogBinding
import app.util.DialogUtils
import free.video.downloader.converter.music.R

class ConfirmDialog(context: Context, val callback: BooleanCallback?) : Dialog(context, R.style.ConfirmDialogTheme), View.OnClickListener {

    init {
        val view = View.inflate(context, R.layout.confirm_dialog, null)
        setContentView(view)
        ConfirmDialogBinding.bind(view)?.apply {
            positiveButton?.setOnClickListener(this@ConfirmDialog)
            negativeButton?.setOnClickListener(this@ConfirmDialog)
        }
    }

    /**
     * Clicks from any view id other than positiveButton or closeView fall through with no callback
     * and no dismissal. A null callback still lets the dialog dismiss.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.positiveButton) {
            callback?.invoke(true)
            DialogUtils.dismiss(this)
        } else if (v?.id == R.id.closeView) {
            callback?.invoke(false)
            DialogUtils.dismiss(this)
        }
    }

    override fun onStart() {
        super.onStart()
        context.resources?.displayMetrics?.widthPixels?.apply {
            // For example, 1080 px wide gives 950 px (950.4 truncated), and the height follows the
            // content.
            val width = (this * 0.88).toInt()
            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

/*
 * Dialog that ignores show() while already visible. On every start, it sets its width to 90% of
 * the display width with wrapped height.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager

class SingleShowDialog(context: Context, id: Int) : Dialog(context, id) {

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        if (isShowing.not()) {
            super.show()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(metrics)
            // toInt truncates: 1080 pixels times 0.9 gives 972.
            val ratioWidth = (metrics.widthPixels * 0.9).toInt()
            window.setLayout(ratioWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

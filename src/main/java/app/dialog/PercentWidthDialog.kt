/*
 * Each time it starts, sizes the dialog to 80% of the screen width with wrapped height. For
 * example, 1080 pixels gives 864.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup

class PercentWidthDialog(context: Context, id: Int) : Dialog(context, id) {

    override fun onStart() {
        super.onStart()
        context.resources?.displayMetrics?.widthPixels?.let { metrics ->
            val ratioWidth = (metrics * 0.8).toInt()
            window?.let { window ->
                window.setLayout(ratioWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
